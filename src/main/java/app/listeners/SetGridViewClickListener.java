/*
 * Records grid as the layout choice by writing view_state 0 to the shared preferences. It then
 * refreshes the settings screen's view-type label and closes the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.activity.SettingsActivity;

import java.util.Objects;

import preferences.PreferenceHelper;

public class SetGridViewClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final Dialog dialog;

    public SetGridViewClickListener(SettingsActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        SettingsActivity settingsActivity = this.activity;
        Objects.requireNonNull(settingsActivity);
        // apply() updates the in-memory preferences at once and writes to disk later. So
        // updateViewTypeLabel, called right after, sees 0 if it reads these same preferences. The
        // hidden-videos screen treats 0 as grid.
        PreferenceHelper.getInstance(settingsActivity).preferences.edit().putInt("view_state", 0).apply();
        this.activity.updateViewTypeLabel();
        dialog.dismiss();
    }
}
