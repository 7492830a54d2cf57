/*
 * Shows one image in a full-screen viewer. onCreate paints the root layout with one of fifteen
 * theme backgrounds, chosen by an index stored in shared preferences. It then reads an image
 * location from the launching intent's "image" extra and hands it to Glide to load into the image
 * view. Back navigation, from the system or the back icon, goes through onBackPressed, which first
 * shows an ad when the shared ad config asks for it.
 */
package com.zenlavex.media.allformatvideoplayer.Activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.bumptech.glide.Glide;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;
import com.zenlavex.media.allformatvideoplayer.models.Const;

import java.util.Objects;

import listener.DebouncedClickListener;

public class WhatzImageViewerActivity extends BaseActivity {

    public ImageView imageView;
    public String imageUrl;
    public static final int DEFAULT_POSITION = 0;

    @Override
    public void onBackPressed() {
        // When adOnBack is set, the back press is held until the ad flow reports completion, so
        // the screen closes only after the ad is done.
        if (AdManager.adConfig.adOnBack) {
            showAdThen(new SplashSingleInstance.SplashCallback() {
                @Override
                public void onComplete() {
                    getOnBackPressedDispatcher().onBackPressed();
                }
            });
        } else {
            getOnBackPressedDispatcher().onBackPressed();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_whatz_image_viewer);
        ImageView imgBack = findViewById(R.id.imgBack);
        // The 2000 ms debounce keeps a quick double tap from starting the ad-then-back flow twice.
        imgBack.setOnClickListener(new DebouncedClickListener(2000L) {
            @Override
            public void onDebouncedClick(View v) {
                WhatzImageViewerActivity.this.onBackPressed();
            }
        });
        RelativeLayout mainLayout = findViewById(R.id.mainLayout);
        // The stored index defaults to 0 when nothing is saved, giving bg_theme1, and index n maps
        // to bg_theme(n+1), so 4 gives bg_theme5. Any index outside 0 to 14 matches no branch, and
        // the layout keeps its XML background.
        int backgroundResource = getSharedPreferences("toolbar_theme", Context.MODE_PRIVATE)
                .getInt("theme", 0);
        if (backgroundResource == 0) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme1);
        } else if (backgroundResource == 1) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme2);
        } else if (backgroundResource == 2) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme3);
        } else if (backgroundResource == 3) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme4);
        } else if (backgroundResource == 4) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme5);
        } else if (backgroundResource == 5) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme6);
        } else if (backgroundResource == 6) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme7);
        } else if (backgroundResource == 7) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme8);
        } else if (backgroundResource == 8) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme9);
        } else if (backgroundResource == 9) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme10);
        } else if (backgroundResource == 10) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme11);
        } else if (backgroundResource == 11) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme12);
        } else if (backgroundResource == 12) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme13);
        } else if (backgroundResource == 13) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme14);
        } else if (backgroundResource == 14) {
            mainLayout.setBackgroundResource(R.drawable.bg_theme15);
        }
        initScreen();
        imageView = findViewById(R.id.imageView);
        Intent intent = getIntent();
        if (intent != null) {
            // The extra may be absent, so imageUrl can become null here, replacing the empty
            // string set by the constructor.
            imageUrl = intent.getStringExtra("image");
            intent.getStringExtra("type");
            intent.getStringExtra("pack");
            // With no image extra nothing is loaded, and the view stays empty.
            if (imageUrl != null) {
                // Glide ties the request to this activity's lifecycle, so loading stops once the
                // activity is destroyed.
                Glide.with(this)
                        .load(imageUrl)
                        .into(imageView);
            }

        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public WhatzImageViewerActivity() {
        Objects.toString(Const.RootDirectoryWhatsappShow);
        // Gives the field a non-null value until onCreate reads the intent.
        imageUrl = "";
    }

}
