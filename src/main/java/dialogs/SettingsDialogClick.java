/*
 * Opens this app's page in the system settings from a dialog button, where its permissions can be
 * changed.
 */
package dialogs;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.Settings;

// "GOTO SETTINGS": the app's page in the system settings.
public class SettingsDialogClick implements DialogInterface.OnClickListener {
    public final Activity activity;

    public SettingsDialogClick(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The package: URI names the app whose details page is shown.
        activity.startActivity(new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", activity.getPackageName(), null)));
    }
}
