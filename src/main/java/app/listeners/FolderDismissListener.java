/*
 * Runs when a folder dialog closes. It resets the folder activity's cached data and reloads it.
 * Pending deletes are cleared and all six folder and video lists are emptied. Then
 * reloadVideos(true) is called, and the adapter for the current view_state is notified.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zenlavex.media.allformatvideoplayer.Activities.FolderActivity;

import preferences.PreferenceHelper;

public class FolderDismissListener implements DialogInterface.OnDismissListener {
    public final FolderActivity activity;

    public FolderDismissListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onDismiss(DialogInterface dialog) {
        activity.clearPendingDeletes();
        dialog.dismiss();

        // The lists are emptied before reloadVideos runs, so the reload starts from empty lists.
        activity.folderNames.clear();
        activity.folderPaths.clear();
        activity.totalCounts.clear();
        activity.videoParents.clear();
        activity.videoStatuses.clear();
        activity.visibleCounts.clear();

        activity.reloadVideos(true);

        int viewState = PreferenceHelper.getInstance(activity).preferences.getInt("view_state", 0);
        (viewState == 0 ? activity.gridAdapter : activity.listAdapter).notifyDataSetChanged();
    }
}
