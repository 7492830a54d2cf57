/*
 * When a dialog closes, refreshes the hidden-videos screen. It updates the title, reloads the
 * video list, then notifies the grid or linear adapter according to the saved view_state
 * preference.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zenlavex.media.allformatvideoplayer.activity.HiddenActivity;

import preferences.PreferenceHelper;

public class ReloadOnDismissListener implements DialogInterface.OnDismissListener {
    public final HiddenActivity activity;

    public ReloadOnDismissListener(HiddenActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.updateTitle();
        dialog.dismiss();

        activity.loadVideos();

        // 0 is also the fallback when view_state has never been saved, so in that case the grid
        // adapter is the one notified.
        if (PreferenceHelper.getInstance(activity).preferences.getInt("view_state", 0) == 0) {
            activity.gridAdapter.notifyDataSetChanged();

        } else {
            activity.linearAdapter.notifyDataSetChanged();
        }
    }
}
