/*
 * Tests downloads started from the book detail screen. A click records a DownloadTask for the book
 * and enqueues WorkManager work. When the work runs, the file lands in storage and the button
 * label and icons change. Opening a finished file fires a view intent whose content URI comes from
 * FileProvider. Except in the first test, AppTest's synchronous executors run that work on the
 * calling thread.
 */
package com.app.granth;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.appcompat.app.AlertDialog;
import androidx.work.Configuration;
import androidx.work.WorkManager;
import androidx.work.impl.WorkManagerImpl;
import androidx.work.impl.utils.SynchronousExecutor;
import androidx.work.impl.utils.taskexecutor.WorkManagerTaskExecutor;

import com.app.granth.books.VideoWebViewActivity;
import com.app.granth.books.bookDetail.BookDescriptionNewActivity;
import com.app.granth.utils.PermissionUtils;
import com.app.granth.utils.file_download.DownloadTask;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWindowManagerImpl;

import java.io.File;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

/**
 * Downloads through FileDownloader / WorkManager, opening, deleting.
 */
public class DownloadTest extends AppTest {
    /**
     * Used for string lookups and for permission shadows.
     */
    Application mApp = RuntimeEnvironment.getApplication();

    static BookDescriptionNewActivity detail(int aBookId) {
        BookDescriptionNewActivity lDetail = start(BookDescriptionNewActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), BookDescriptionNewActivity.class).putExtra("book_id", aBookId));
        waitFor(() -> lDetail.findViewById(R.id.AP_maincontent).getVisibility() == View.VISIBLE);
        return lDetail;
    }

    /**
     * The sample button's text reflects the sample's state: download, downloading, then view
     * sample or watch sample.
     */
    static String label(Activity aActivity) {
        return ((TextView) aActivity.findViewById(R.id.btn_sample)).getText().toString();
    }

    // Sample: download -> downloading (queued work, also after a restart) -> view sample; then a PDF view intent.
    @Test
    public void sampleDownloadsInTheBackgroundIsFoundAfterARestartAndOpensAsPdf() throws Exception {
        List<Runnable> lQueue = new ArrayList<>();
        SynchronousExecutor lSync = new SynchronousExecutor();
        // Work is only appended to lQueue, not run, so the download stays pending until the test
        // runs the queue. The task executor stays synchronous, so enqueueing and its bookkeeping
        // finish inside the click.
        WorkManagerImpl.setDelegate(new WorkManagerImpl(mApp, new Configuration.Builder().setDefaultProcessName(mApp.getPackageName())
                .setExecutor(lQueue::add).setTaskExecutor(lSync).build(), new WorkManagerTaskExecutor(lSync), true));
        BookDescriptionNewActivity lDetail = detail(1);
        assertEquals(mApp.getString(R.string.lbl_download_sample), label(lDetail));
        click(lDetail, R.id.btn_sample);
        assertEquals("The Silent Harbour downloading started", ShadowToast.getTextOfLatestToast());
        // Tasks are looked up by the book id as a string.
        DownloadTask lTask = GranthApp.downloaderPlugin.loadTasksWithBookId("1").get(0);
        assertEquals("sample", lTask.getFileType());
        // The task id is the work request's UUID, so WorkManager already knows the work although
        // it has not run.
        assertNotNull(WorkManager.getInstance(mApp).getWorkInfoById(UUID.fromString(lTask.getTaskId())).get());
        // A second click while the download is pending only toasts and adds no task.
        click(lDetail, R.id.btn_sample);
        assertEquals(mApp.getString(R.string.lbl_downloading), ShadowToast.getTextOfLatestToast());
        // A new detail screen also shows downloading, so the state comes from the stored task, not
        // from the first activity.
        assertEquals(mApp.getString(R.string.lbl_downloading), label(detail(1)));

        // Running the queued work performs the download.
        lQueue.forEach(Runnable::run);
        waitFor(() -> label(lDetail).equals(mApp.getString(R.string.lbl_view_sample)));
        assertTrue(new File(lTask.getFilePath()).length() > 0);
        click(lDetail, R.id.btn_sample);
        Intent lView = nextStarted(lDetail);
        assertEquals(Intent.ACTION_VIEW, lView.getAction());
        assertEquals("application/pdf", lView.getType());
        // The URI names the file under the provider's books path, not its file-system path.
        assertEquals("content://com.app.granth.fileprovider/books/1_sample_b1s.pdf", lView.getDataString());
    }

    // Read of a free EPUB book opens the reader; the delete menu offers the book, confirming removes file, task and icon.
    @Test
    public void freeBookReadsInTheEpubReaderAndItsDeletionResetsTheScreen() throws Exception {
        BookDescriptionNewActivity lDetail = detail(6);
        // Book 6 is free, so the first read click downloads it and the delete icon then shows. The
        // second click opens the reader.
        click(lDetail, R.id.btn_read);
        waitFor(() -> lDetail.findViewById(R.id.iv_delete).getVisibility() == View.VISIBLE);
        click(lDetail, R.id.btn_read);
        Intent lView = nextStarted(lDetail);
        assertEquals("application/epub+zip", lView.getType());
        assertEquals("content://com.app.granth.fileprovider/books/6_b6.epub", lView.getDataString());

        DownloadTask lTask = GranthApp.downloaderPlugin.loadTasksWithBookId("6").get(0);
        click(lDetail, R.id.iv_delete);
        // The delete menu is a popup added to the window manager. Its newest view is walked down
        // through first children until the ListView is reached.
        List<View> lViews = ((ShadowWindowManagerImpl) Shadow.extract(lDetail.getWindowManager())).getViews();
        View lMenu = lViews.get(lViews.size() - 1);
        while (!(lMenu instanceof ListView)) lMenu = ((ViewGroup) lMenu).getChildAt(0);
        ListView lList = (ListView) lMenu;
        assertEquals(1, lList.getCount());
        assertEquals(mApp.getString(R.string.lbl_delete_book), lList.getItemAtPosition(0).toString());
        lList.performItemClick(null, 0, 0);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> !new File(lTask.getFilePath()).exists());
        assertTrue(GranthApp.downloaderPlugin.loadTasksWithBookId("6").isEmpty());
        assertEquals(View.GONE, lDetail.findViewById(R.id.iv_delete).getVisibility());
    }

    // A video sample labelled watch sample plays in VideoWebViewActivity, which resumes where it was stopped.
    @Test
    public void videoSampleResumesWhereItWasStopped() {
        BookDescriptionNewActivity lDetail = detail(28);
        click(lDetail, R.id.btn_sample);
        // Book 28's sample is a video, so after the download the label becomes watch sample.
        waitFor(() -> label(lDetail).equals(mApp.getString(R.string.lbl_watch_sample)));
        click(lDetail, R.id.btn_sample);
        Intent lIntent = nextStarted(lDetail);
        assertEquals(VideoWebViewActivity.class.getName(), lIntent.getComponent().getClassName());
        ActivityController<VideoWebViewActivity> lVideo = Robolectric.buildActivity(VideoWebViewActivity.class, lIntent).setup();
        VideoView lView = lVideo.get().findViewById(R.id.vdVw);
        assertTrue(shadowOf(lView).getVideoURIString().endsWith("books/28_sample_b28s.mp4"));
        // After a seek to 4000 ms, the activity is paused and stopped. A new activity started with
        // the same intent reports 4000, so the position outlives the stopped instance.
        lView.seekTo(4000);
        lVideo.pause().stop();
        lView = start(VideoWebViewActivity.class, lIntent).findViewById(R.id.vdVw);
        assertEquals(4000, lView.getCurrentPosition());
    }

    // No file path -> file not found; no storage permission -> request 101 first, download only once granted.
    @Test
    public void aBookWithoutFileOrPermissionDownloadsNothing() {
        BookDescriptionNewActivity lDetail = detail(25);
        // Book 25 has no file, so its sample button is hidden. performClick still runs the
        // handler, which toasts file not found.
        assertEquals(View.GONE, lDetail.findViewById(R.id.btn_sample).getVisibility());
        click(lDetail, R.id.btn_sample);
        assertEquals(mApp.getString(R.string.lbl_file_not_found), ShadowToast.getTextOfLatestToast());

        shadowOf(mApp).denyPermissions(PermissionUtils.storagePermissions);
        lDetail = detail(1);
        click(lDetail, R.id.btn_sample);
        // With permissions denied, the click only requests them with code 101 and records no task.
        assertEquals(101, shadowOf(lDetail).getLastRequestedPermission().requestCode);
        assertTrue(GranthApp.downloaderPlugin.loadTasksWithBookId("1").isEmpty());
        shadowOf(mApp).grantPermissions(PermissionUtils.storagePermissions);
        // 0 is PERMISSION_GRANTED. Delivering the result for code 101 starts the deferred
        // download, which is recorded at once as a sample task.
        lDetail.onRequestPermissionsResult(101, PermissionUtils.storagePermissions, new int[]{0, 0});
        assertEquals("sample", GranthApp.downloaderPlugin.loadTasksWithBookId("1").get(0).getFileType());
    }
}
