package com.app.granth.utils.file_download;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;
import androidx.work.Configuration;
import androidx.work.Data;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;
import androidx.work.Worker;
import androidx.work.WorkerParameters;

import com.app.granth.R;
import com.app.granth.books.VideoWebViewActivity;
import com.app.granth.utils.Common;
import com.app.granth.utils.CustomToast;
import com.app.granth.utils.SharedPrefUtils;
import com.folioreader.FolioReader;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * Downloads book files with WorkManager into files/books. The tasks are kept as JSON in the shared
 * prefs (store "downloads", key "tasks"), so they survive a restart.
 */
public class FileDownloader {
    private static final String KEY_URL = "url";
    private static final String KEY_PATH = "path";

    private final Context mContext;

    FileDownloader(Context aContext) {
        mContext = aContext.getApplicationContext();
    }

    /**
     * Library manifests are not merged here, so no startup provider initialises WorkManager: this
     * does, unless it already is. The default process is named, or WorkManager may take the app's
     * process for a secondary one (no process name in the application info) and run no work.
     */
    public static FileDownloader registerWith(Context aContext) {
        if (!WorkManager.isInitialized()) {
            WorkManager.initialize(aContext, new Configuration.Builder()
                    .setDefaultProcessName(aContext.getPackageName())
                    .build());
        }
        return new FileDownloader(aContext);
    }

    public List<DownloadTask> loadTasksWithBookId(String aBookId) {
        List<DownloadTask> lTasks = new ArrayList<>();
        for (DownloadTask lTask : loadTasks()) {
            if (lTask.getBookId().equals(aBookId)) {
                lTasks.add(lTask);
            }
        }
        return lTasks;
    }

    /**
     * Enqueues the download of aTask's url and stores aTask as ENQUEUED under the request id, which
     * it returns. The file name keeps the url's, prefixed with the book id (and "sample").
     */
    public String downloadBook(DownloadTask aTask, boolean aIsSample) {
        File lFile = new File(mContext.getFilesDir(), "books/" + aTask.getBookId()
                + (aIsSample ? "_sample_" : "_") + Uri.parse(aTask.getUrl()).getLastPathSegment());
        OneTimeWorkRequest lRequest = new OneTimeWorkRequest.Builder(DownloadWorker.class)
                .setInputData(new Data.Builder()
                        .putString(KEY_URL, aTask.getUrl())
                        .putString(KEY_PATH, lFile.getPath())
                        .build())
                .build();
        aTask.setTaskId(lRequest.getId().toString());
        aTask.setStatus(DownloadStatus.ENQUEUED);
        aTask.setFilePath(lFile.getPath());
        // Stored before enqueueing: with a synchronous executor the work may end inside enqueue.
        synchronized (FileDownloader.class) {
            List<DownloadTask> lTasks = loadTasks();
            lTasks.add(aTask);
            saveTasks(lTasks);
        }
        WorkManager.getInstance(mContext).enqueue(lRequest);
        return aTask.getTaskId();
    }

    public void remove(String aTaskId, boolean aDeleteFile) {
        synchronized (FileDownloader.class) {
            List<DownloadTask> lTasks = loadTasks();
            for (DownloadTask lTask : lTasks) {
                if (lTask.getTaskId().equals(aTaskId)) {
                    lTasks.remove(lTask);
                    if (aDeleteFile) {
                        new File(lTask.getFilePath()).delete();
                    }
                    break;
                }
            }
            saveTasks(lTasks);
        }
    }

    /**
     * A finished download becomes COMPLETE; a failed one is removed with its partial file, so the
     * book can be downloaded again.
     */
    void finish(String aTaskId, boolean aSuccess) {
        if (!aSuccess) {
            remove(aTaskId, true);
            return;
        }
        synchronized (FileDownloader.class) {
            List<DownloadTask> lTasks = loadTasks();
            for (DownloadTask lTask : lTasks) {
                if (lTask.getTaskId().equals(aTaskId)) {
                    lTask.setStatus(DownloadStatus.COMPLETE);
                }
            }
            saveTasks(lTasks);
        }
    }

    private List<DownloadTask> loadTasks() {
        String lJson = SharedPrefUtils.getString(mContext, "downloads", "tasks", null);
        List<DownloadTask> lTasks = new Gson().fromJson(lJson, new TypeToken<List<DownloadTask>>() {
        }.getType());
        return lTasks == null ? new ArrayList<>() : lTasks;
    }

    private void saveTasks(List<DownloadTask> aTasks) {
        SharedPrefUtils.setString(mContext, "downloads", "tasks", new Gson().toJson(aTasks));
    }

    /**
     * Opens a downloaded file: a video in VideoWebViewActivity (its saved position keyed by the
     * task id), an EPUB in the reader, a PDF in a PDF viewer through the app's FileProvider.
     */
    public static void readFile(Activity aActivity, DownloadTask aTask) {
        String lPath = aTask.getFilePath();
        if (Common.isVideo(lPath)) {
            Intent lIntent = new Intent(aActivity, VideoWebViewActivity.class);
            lIntent.putExtra("book_id", aTask.getTaskId());
            lIntent.putExtra("fileURL", lPath);
            lIntent.putExtra("title", aTask.getBookName());
            aActivity.startActivity(lIntent);
            return;
        }
        Uri lUri = FileProvider.getUriForFile(aActivity, aActivity.getPackageName() + ".fileprovider", new File(lPath));
        if (Common.isEpub(lPath)) {
            FolioReader.openBook(aActivity, lUri, aActivity instanceof FolioReader.OnClosedListener
                    ? (FolioReader.OnClosedListener) aActivity : null);
        } else if (Common.isPDF(lPath)) {
            Intent lIntent = new Intent(Intent.ACTION_VIEW)
                    .setDataAndType(lUri, "application/pdf")
                    .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            try {
                aActivity.startActivity(lIntent);
            } catch (ActivityNotFoundException e) {
                new CustomToast(aActivity).setCustomView(aActivity.getString(R.string.msg_no_pdf_viewer)).show();
            }
        }
    }

    /**
     * Downloads input "url" into input "path" and reports the end to FileDownloader.finish.
     */
    public static class DownloadWorker extends Worker {

        public DownloadWorker(@NonNull Context aContext, @NonNull WorkerParameters aParams) {
            super(aContext, aParams);
        }

        @NonNull
        @Override
        public Result doWork() {
            File lFile = new File(getInputData().getString(KEY_PATH));
            FileDownloader lDownloader = new FileDownloader(getApplicationContext());
            try {
                lFile.getParentFile().mkdirs();
                HttpURLConnection lConnection = (HttpURLConnection) new URL(getInputData().getString(KEY_URL)).openConnection();
                try (InputStream lIn = lConnection.getInputStream(); OutputStream lOut = new FileOutputStream(lFile)) {
                    byte[] lBuffer = new byte[8192];
                    for (int lRead; (lRead = lIn.read(lBuffer)) != -1; ) {
                        lOut.write(lBuffer, 0, lRead);
                    }
                } finally {
                    lConnection.disconnect();
                }
            } catch (IOException e) {
                lDownloader.finish(getId().toString(), false);
                return Result.failure();
            }
            lDownloader.finish(getId().toString(), true);
            return Result.success();
        }
    }
}
