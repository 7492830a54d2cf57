/*
 * Plays one video in a VideoView with the standard MediaController, starting as soon as the screen
 * is created.
 */
package com.zenlavex.media.allformatvideoplayer.appcontent.activity;

import android.os.Bundle;
import android.widget.MediaController;
import android.widget.VideoView;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

// Plays "PathVideo": a downloaded file's path or a video's address.
public class VideoPlayerActivity extends BaseActivity {
    public VideoView videoView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_video_player);
        videoView = findViewById(R.id.videoPlayerView);
        videoView.setMediaController(new MediaController(this));
        videoView.setVideoPath(getIntent().getStringExtra("PathVideo"));
        // start may be called before the video is prepared; the VideoView begins playing once
        // preparation finishes.
        videoView.start();
    }
}
