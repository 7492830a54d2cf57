/*
 * Launch screen whose two overrides, onServerError and navigateNext, are called from outside this
 * class. A connection failure shows a snackbar with a retry action. navigateNext chooses between a
 * start screen and the dashboard, based on AdManager's repeat count, open counter and configured
 * start screens. The dashboard is opened with storage permission requests. Back cancels everything
 * queued on the handler and finishes the task's matching activities.
 */
package com.zenlavex.media.allformatvideoplayer.activity;

import android.Manifest;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.view.ViewGroup;
import android.widget.TextView;

import app.listeners.ConnectionCheckClickListener;

import com.google.android.material.snackbar.Snackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;
import com.zenlavex.media.allformatvideoplayer.Activities.DashboardActivity;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.extras.StartOneActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

public class SplashScreenActivity extends BaseActivity {

    /**
     * Back clears every callback and message queued on this handler.
     */
    public Handler handler = new Handler();
    public static final int NO_ERROR = 0;

    @Override
    public void onServerError() {
        showSnackbar("Cannot connect to Server!");
    }

    public final void showSnackbar(String message) {
        // The indefinite length keeps the snackbar showing until it is dismissed or replaced;
        // Retry hands this activity to ConnectionCheckClickListener.
        Snackbar snackbar = Snackbar.make(findViewById(R.id.splashContainer), message, Snackbar.LENGTH_INDEFINITE);
        snackbar.setAction("Retry", new ConnectionCheckClickListener(this));
        ((SnackbarContentLayout) ((ViewGroup) snackbar.getView()).getChildAt(0)).getActionView().setTextColor(Color.RED);
        ((TextView) snackbar.getView().findViewById(R.id.snackbar_text)).setTextColor(Color.YELLOW);
        snackbar.show();
    }

    @Override
    public void onBackPressed() {
        // A null token removes every pending callback and message, so nothing queued fires after
        // finishAffinity.
        handler.removeCallbacksAndMessages(null);
        finishAffinity();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Registers this activity with AdManager before super.onCreate runs.
        AdManager.onActivityChanged(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
    }

    @Override
    public void navigateNext() {
        boolean screensConfigured = !AdManager.adConfig.startScreens.isEmpty();
        // Example: a startScreenRepeatCount of 3, an appOpenCounter of 1 and a non-empty
        // startScreens list open StartOneActivity; a counter of 3, or an empty list, goes to the
        // dashboard instead.
        boolean shouldShowStartScreen = AdManager.adConfig.startScreenRepeatCount > AdManager.appOpenCounter && screensConfigured;
        if (shouldShowStartScreen) {
            // isAppOpenFirstInOrder picks plain startActivity over openActivity for the start
            // screen, and flips the boolean passed to openWithPermissions for the dashboard.
            if (AdManager.isAppOpenFirstInOrder()) {
                startActivity(new Intent(SplashScreenActivity.this, StartOneActivity.class));
            } else {
                openActivity(new Intent(SplashScreenActivity.this, StartOneActivity.class));
            }
        } else {
            if (AdManager.isAppOpenFirstInOrder()) {
                openWithPermissions(new Intent(SplashScreenActivity.this, DashboardActivity.class), false,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            } else {
                openWithPermissions(new Intent(SplashScreenActivity.this, DashboardActivity.class), true,
                        Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            }
        }
    }
}
