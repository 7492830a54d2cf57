/*
 * Click handler that passes choice index 0 and the option labels to
 * SettingsActivity.applyResumeChoice, then dismisses the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.activity.SettingsActivity;

public class OptionZeroClickListener implements View.OnClickListener {
    public final SettingsActivity activity;
    public final String[] options;
    public final Dialog dialog;

    public OptionZeroClickListener(SettingsActivity activity, String[] options, Dialog dialog) {
        this.activity = activity;
        this.options = options;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View view) {
        // The index is applied before the dismiss, and the whole options array travels with it, so
        // applyResumeChoice decides which entry index 0 names.
        activity.applyResumeChoice(options, 0);
        dialog.dismiss();
    }
}
