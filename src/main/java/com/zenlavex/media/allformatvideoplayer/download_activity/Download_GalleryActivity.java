/*
 * Shows ThirdTabFragment in galleryContainer, with a back button that acts as the system back.
 */
package com.zenlavex.media.allformatvideoplayer.download_activity;

import android.os.Bundle;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

import fragment.ThirdTabFragment;

// The downloads gallery.
public class Download_GalleryActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_download_gallery);
        findViewById(R.id.imgBack).setOnClickListener(v -> onBackPressed());
        // Only done on a fresh start. After recreation the fragment manager restores the fragment
        // itself, and a second replace would discard it.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().replace(R.id.galleryContainer, new ThirdTabFragment()).commit();
        }
    }
}
