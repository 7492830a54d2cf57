/*
 * Click handler on the splash screen that reports a connection problem in a snackbar, picking the
 * message by whether the device has network connectivity.
 */
package app.listeners;

import android.view.View;
import android.widget.Toast;

import com.zenlavex.media.allformatvideoplayer.activity.SplashScreenActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;

import java.util.Objects;

public final class ConnectionCheckClickListener implements View.OnClickListener {
    public final SplashScreenActivity activity;

    @Override
    public final void onClick(View v) {
        String errorMessage;

        SplashScreenActivity splashActivity = this.activity;
        int i = SplashScreenActivity.NO_ERROR;
        Objects.requireNonNull(splashActivity);

        // When AdManager.isNetworkConnected returns true, the message blames the server; otherwise
        // a short toast also appears and the snackbar asks the user to check the connection.
        if (AdManager.isNetworkConnected(splashActivity)) {
            errorMessage = "Cannot connect to Server!";
        } else {
            Toast.makeText(splashActivity, "Cannot connect to Internet!", Toast.LENGTH_SHORT).show();
            errorMessage = "Please check your internet connection!";
        }

        splashActivity.showSnackbar(errorMessage);
    }

    public ConnectionCheckClickListener(SplashScreenActivity activity){
        this.activity = activity;
    }
}
