/*
 * The home screen: six tiles, each opening its screen through openActivity, so BaseActivity's
 * interstitial cadence applies to every one.
 */
package com.zenlavex.media.allformatvideoplayer.Activities;

import android.content.Intent;
import android.os.Bundle;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.activity.PatternActivity;
import com.zenlavex.media.allformatvideoplayer.activity.SettingsActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

public class DashboardActivity extends BaseActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dashboard);
        // Starts the interstitial and native preloads that the config allows, before any tile can
        // be tapped.
        initScreen();
        findViewById(R.id.tileFolders).setOnClickListener(v -> openActivity(new Intent(this, FolderActivity.class)));
        findViewById(R.id.tileAlbums).setOnClickListener(v -> openActivity(new Intent(this, AlbumActivity.class)));
        findViewById(R.id.tileDownloader).setOnClickListener(v -> openActivity(new Intent(this, DownloaderActivity.class)));
        findViewById(R.id.tileStatusSaver).setOnClickListener(v -> openActivity(new Intent(this, WhatzStatusSaverActivity.class)));
        // The private folder goes through PatternActivity, which is sent "unlock" under
        // "pattern-status".
        findViewById(R.id.tilePrivateFolder).setOnClickListener(v -> openActivity(new Intent(this, PatternActivity.class).putExtra("pattern-status", "unlock")));
        findViewById(R.id.tileSettings).setOnClickListener(v -> openActivity(new Intent(this, SettingsActivity.class)));
    }
}
