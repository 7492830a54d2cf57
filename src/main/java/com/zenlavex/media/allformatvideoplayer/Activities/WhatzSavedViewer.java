/*
 * Displays one saved status full screen, as either an image or a video chosen from the "type"
 * extra. onCreate reads "path" and "type" from the launching intent and applies the themed
 * background. It then shows the image with Glide or plays the video in a VideoView, hiding the
 * other view. Back, from the icon or the system, finishes the activity, after an ad when the ad
 * config asks for it.
 */
package com.zenlavex.media.allformatvideoplayer.Activities;

import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.MediaController;
import android.widget.RelativeLayout;
import android.widget.VideoView;

import com.bumptech.glide.Glide;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;

public class WhatzSavedViewer extends BaseActivity {
    public ImageView imageView;
    public String path;
    public String type;
    public VideoView videoView;

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_whatz_saved_viewer);
        // The launching intent must carry extras holding "path" and "type"; the code below
        // dereferences both.
        Bundle extras = getIntent().getExtras();
        this.path = extras.getString("path");
        this.type = extras.getString("type");
        extras.getString("pack");
        this.imageView = (ImageView) findViewById(R.id.saved_image);
        this.videoView = (VideoView) findViewById(R.id.saved_video);
        RelativeLayout relativeLayout = (RelativeLayout) findViewById(R.id.mainLayout);
        SharedPreferences sharedPreferences = getSharedPreferences("toolbar_theme", 0);
        int i = sharedPreferences.getInt("theme", 0);
        // Same theme mapping as the other status screens: indices 0 to 14 pick bg_theme1 to
        // bg_theme15, and any other value leaves i2 at 0 and keeps the layout's own background.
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
        findViewById(R.id.imgBack).setOnClickListener(new View.OnClickListener() {
            @Override
            public final void onClick(View view) {
                WhatzSavedViewer.this.onBackPressed();
            }
        });
        // Any type string containing "image", such as "image/jpeg", shows the image view; every
        // other value is treated as a video.
        if (this.type.contains("image")) {
            this.videoView.setVisibility(View.GONE);
            // Glide loads the file asynchronously and ties the request to this activity's
            // lifecycle.
            Glide.with(this).load(this.path).into(this.imageView);
            return;
        }
        this.imageView.setVisibility(View.GONE);
        this.videoView.setVideoURI(Uri.parse(this.path));
        // Playback starts only once the media is prepared, and the controller is attached at that
        // point, so it controls a ready player.
        this.videoView.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
            @Override
            public final void onPrepared(MediaPlayer mediaPlayer) {
                mediaPlayer.start();
                WhatzSavedViewer.this.videoView.setMediaController(new MediaController(WhatzSavedViewer.this));
            }
        });
    }

    @Override
    public void onBackPressed() {
        // This viewer finishes itself instead of using the back dispatcher; with adOnBack set,
        // finish waits for the ad's completion callback.
        if (AdManager.adConfig.adOnBack) {
            showAdThen(new SplashSingleInstance.SplashCallback() {
                @Override
                public void onComplete() {
                    WhatzSavedViewer.this.finish();
                }
            });
        } else {
            finish();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }
}
