/*
 * Plays a locally stored book video full screen and resumes it where the user last stopped. The
 * position is saved in milliseconds under a per-book key when the screen stops, and read back on
 * the next launch.
 */
package com.app.granth.books;

import android.net.Uri;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.widget.MediaController;
import android.widget.VideoView;

import com.app.granth.BaseActivity;
import com.app.granth.R;
import com.app.granth.utils.SharedPrefUtils;

public class VideoWebViewActivity extends BaseActivity {

    VideoView videoView;
    MediaController mediaController;
    String taskId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // This must run before setContentView, which fixes the window features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        setContentView(R.layout.activity_video_web_view);

        if (getIntent().getExtras() != null) {
            if (getIntent().getExtras().get("title") != null)
                setTitle(getIntent().getExtras().getString("title"));
        }
        taskId = getIntent().getExtras().getString("book_id");
        // last saved playback position for this book
        final String val = SharedPrefUtils.getString(this, "user_detail", "book_pk_" + taskId, null);

        videoView = findViewById(R.id.vdVw);
        mediaController = new MediaController(this);
        mediaController.setAnchorView(videoView);
        // The stored path is appended to a file scheme, so playback reads from local storage.
        Uri uri = Uri.parse("file:///" + getIntent().getExtras().getString("fileURL"));
        videoView.setMediaController(mediaController);
        videoView.setVideoURI(uri);
        videoView.requestFocus();
        // Seeking before start resumes at the saved offset: a stored "90000" restarts playback 90
        // seconds in.
        if (val != null) {
            videoView.seekTo(Integer.parseInt(val));
        }
        videoView.start();

    }

    @Override
    protected void onStop() {
        super.onStop();
        videoView.pause();
        // Saving on every stop, not only on exit, keeps the resume point current even if the
        // process is later killed.
        SharedPrefUtils.setString(this, "user_detail", "book_pk_" + taskId, String.valueOf(videoView.getCurrentPosition()));
    }

}
