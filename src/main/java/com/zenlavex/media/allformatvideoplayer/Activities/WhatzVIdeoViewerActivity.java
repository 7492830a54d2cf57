/*
 * Plays one video, named by the "video" intent extra, in a VideoView with a MediaController, and
 * keeps the playback position across activity recreation. onSaveInstanceState stores the current
 * position under "Position" and pauses. onRestoreInstanceState reads it back into position and
 * seeks there. The prepared listener seeks to position before starting, so a recreated activity
 * resumes where it was. onResume starts playback again, and back finishes the activity, after an
 * ad when adOnBack is set.
 */
package com.zenlavex.media.allformatvideoplayer.Activities;

import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;

import listener.DebouncedClickListener;

public class WhatzVIdeoViewerActivity extends BaseActivity {
    /**
     * Playback position in milliseconds to resume from; 0 until a saved state is restored.
     */
    public int position = 0;
    /**
     * Replaced by the "video" extra, and getStringExtra gives null when that extra is absent.
     */
    public String videoPath = "";
    public VideoView videoView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_whatz_video_viewer);
        this.videoView = (VideoView) findViewById(R.id.video_view);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        SharedPreferences sharedPreferences = getSharedPreferences("toolbar_theme", 0);
        int i = sharedPreferences.getInt("theme", 0);
        int i2 = 0;
        if (i == 0) {
            i2 = R.drawable.bg_theme1;
        } else if (i == 1) {
            i2 = R.drawable.bg_theme2;
        } else if (i == 2) {
            i2 = R.drawable.bg_theme3;
        } else if (i == 3) {
            i2 = R.drawable.bg_theme4;
        } else if (i == 4) {
            i2 = R.drawable.bg_theme5;
        } else if (i == 5) {
            i2 = R.drawable.bg_theme6;
        } else if (i == 6) {
            i2 = R.drawable.bg_theme7;
        } else if (i == 7) {
            i2 = R.drawable.bg_theme8;
        } else if (i == 8) {
            i2 = R.drawable.bg_theme9;
        } else if (i == 9) {
            i2 = R.drawable.bg_theme10;
        } else if (i == 10) {
            i2 = R.drawable.bg_theme11;
        } else if (i == 11) {
            i2 = R.drawable.bg_theme12;
        } else if (i == 12) {
            i2 = R.drawable.bg_theme13;
        } else if (i == 13) {
            i2 = R.drawable.bg_theme14;
        } else if (i == 14) {
            i2 = R.drawable.bg_theme15;
        }
        // other theme values leave the background unchanged
        if (i2 != 0) {
            relativeLayout.setBackgroundResource(i2);
        }
        initScreen();
        ((ImageView) findViewById(R.id.imgBack)).setOnClickListener(new DebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View view) {
                WhatzVIdeoViewerActivity.this.onBackPressed();
            }
        });
        Intent intent = getIntent();
        // Without an intent no path is set and nothing plays, but the controller and prepared
        // listener are still attached below.
        if (intent != null) {
            this.videoPath = intent.getStringExtra("video");
            intent.getStringExtra("type");
            intent.getStringExtra("type");
            intent.getStringExtra("pack");
            this.videoView.setVideoPath(this.videoPath);
            // start is called before the media is prepared; the prepared listener below seeks and
            // starts it again once it is ready.
            this.videoView.start();
        }
        this.videoView.setMediaController(new MediaController(this));
        try {
            this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                @Override
                public final void onPrepared(MediaPlayer mediaPlayer) {
                    // Seeks to the saved position first, so a restored value of 12000 resumes at
                    // 12 seconds; on a fresh start position is 0 and playback begins at the start.
                    WhatzVIdeoViewerActivity activity = WhatzVIdeoViewerActivity.this;
                    activity.videoView.seekTo(activity.position);
                    if (activity.position == 0) {
                        activity.videoView.start();
                    } else {
                        activity.videoView.start();
                    }
                }
            });
        } catch (Exception ignored) {
        }
    }

    @Override
    public void onBackPressed() {
        if (AdManager.adConfig.adOnBack) {
            showAdThen(new SplashSingleInstance.SplashCallback() {
                @Override
                public void onComplete() {
                    WhatzVIdeoViewerActivity.this.finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // getInt returns 0 when "Position" is missing, which plays from the beginning.
        int i = bundle.getInt("Position");
        this.position = i;
        this.videoView.seekTo(i);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the first one after onCreate, so playback also restarts
        // when the activity comes back from the background.
        this.videoView.start();
    }

    @Override
    public void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        // The key must match the one read in onRestoreInstanceState; the position is captured
        // before the pause.
        bundle.putInt("Position", this.videoView.getCurrentPosition());
        this.videoView.pause();
    }
}
