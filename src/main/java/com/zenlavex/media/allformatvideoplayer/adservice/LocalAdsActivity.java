/*
 * Shows native ads in a three-column grid: the adapter is sized from
 * AdManager.adConfig.listNativeCount, and AdManager.localAdsLiveData feeds it through an
 * AdCallback while this activity's lifecycle allows.
 */
package com.zenlavex.media.allformatvideoplayer.adservice;

import android.os.Bundle;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

import callbacks.AdCallback;

import nativeads.NativeAdsAdapter;

public class LocalAdsActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ad_activity_local_ads);

        RecyclerView rv = findViewById(R.id.rvLocalAds);
        NativeAdsAdapter adapter = new NativeAdsAdapter(this, AdManager.adConfig.listNativeCount);
        rv.setAdapter(adapter);
        GridLayoutManager layoutManager = new GridLayoutManager(this, 3);
        // Items of view type 1 take all three spans and so sit alone on a row; every other type
        // takes one span, fitting three per row.
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int type = adapter.getItemViewType(position);
                if (type == 1) return 3;
                else return 1;
            }
        });
        rv.setLayoutManager(layoutManager);

        // Observing with this activity as lifecycle owner removes the AdCallback on its own when
        // the activity is destroyed.
        AdManager.localAdsLiveData.observe(this, new AdCallback(adapter));
    }
}
