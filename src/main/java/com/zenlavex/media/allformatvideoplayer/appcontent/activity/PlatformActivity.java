package com.zenlavex.media.allformatvideoplayer.appcontent.activity;

import android.os.Bundle;

import com.zenlavex.media.allformatvideoplayer.Activities.DownloaderActivity;

// A platform's download screen: the downloader, opened with the link handed in as "CopyIntent" in its box.
public class PlatformActivity extends DownloaderActivity {
    public String link;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        link = getIntent().getStringExtra("CopyIntent");
        // The link is for this screen's box; the downloader would otherwise open this screen again for it.
        getIntent().removeExtra("CopyIntent");
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (link != null && !link.isEmpty()) urlEditText.setText(link);
    }
}
