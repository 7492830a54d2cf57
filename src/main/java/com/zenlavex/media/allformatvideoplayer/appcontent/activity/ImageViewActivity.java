/*
 * Shows one image full screen: the path in the "PathVideo" extra is loaded with Glide into the
 * fullImage view.
 */
package com.zenlavex.media.allformatvideoplayer.appcontent.activity;

import android.os.Bundle;
import android.widget.ImageView;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

import com.bumptech.glide.Glide;

public class ImageViewActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_image_view);
        String stringExtra = getIntent().getStringExtra("PathVideo");
        ImageView imageView = findViewById(R.id.fullImage);
        // with(this) ties the load to this activity's lifecycle, and ic_image is shown while it
        // loads.
        Glide.with(this).load(stringExtra).placeholder(R.drawable.ic_image).into(imageView);
    }
}
