/*
 * Runs when a folder video dialog closes. It resets the selection with new empty lists and
 * re-sorts. It then empties the paths and videos lists, reloads them, and notifies the adapter for
 * the stored view_state.
 */
package app.listeners;

import android.content.DialogInterface;

import com.zenlavex.media.allformatvideoplayer.Activities.FolderVideoActivity;

import java.util.ArrayList;

import preferences.PreferenceHelper;

public class FolderVideoDismissListener implements DialogInterface.OnDismissListener {
    public final FolderVideoActivity activity;

    public FolderVideoDismissListener(FolderVideoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        activity.selectedPaths = new ArrayList<>();
        activity.selectedIds = new ArrayList<>();
        activity.sortVideos();

        // paths and videos are emptied before loadVideos, so the reload fills fresh lists.
        activity.paths.clear();
        activity.videos.clear();

        activity.loadVideos();

        int viewState = PreferenceHelper.getInstance(activity).preferences.getInt("view_state", 0);
        (viewState == 0 ? activity.gridAdapter : activity.listAdapter).notifyDataSetChanged();
    }
}
