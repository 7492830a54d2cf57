/*
 * Deletes one media file chosen from the album details screen, then refreshes the activity's list
 * so it matches what is left on disk. It tries several ways to delete the file, one after another.
 * It then redraws the grid or the list, whichever the saved view_state preference selects. If no
 * items remain, an empty-state layout is shown in place of the list. The confirmation dialog is
 * closed last.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.Activities.AlbumDetailsActivity;
import com.zenlavex.media.allformatvideoplayer.R;

import java.io.File;
import java.io.IOException;

import media.MediaFileInfo;
import preferences.PreferenceHelper;

public class AlbumDetailsDeleteListener implements View.OnClickListener {
    public final AlbumDetailsActivity activity;
    public final Dialog dialog;
    public final MediaFileInfo item;

    public AlbumDetailsDeleteListener(AlbumDetailsActivity activity, Dialog dialog, MediaFileInfo item) {
        this.activity = activity;
        this.dialog = dialog;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // The path is turned into a String and then a File. The plain delete runs first, and its
        // result is ignored; the later exists() checks decide whether more attempts are needed.
        String path = String.valueOf(item.path);
        File file = new File(path);
        file.delete();
        AlbumDetailsActivity.deleteMediaFile(activity, file);
        // Fallbacks run only if the file survived. First the canonical path is tried, which
        // resolves symlinks and relative parts. Then Context.deleteFile is tried, which removes a
        // file by this name from the app's private files directory.
        if (file.exists()) {
            try {
                file.getCanonicalFile().delete();
            } catch (IOException e) {
                e.printStackTrace();
            }
            if (file.exists()) {
                activity.deleteFile(file.getName());
            }
        }

        // view_state 0 selects the grid layout. Any other stored value, or a missing key, which
        // defaults to 0, is handled as shown below.
        int viewState = PreferenceHelper.getInstance(activity).preferences.getInt("view_state", 0);
        if (viewState == 0) {
            activity.showGridLayout();

            // Rebuilding the layout can leave the adapter empty. When it is, the empty-state view
            // is shown and the adapter is detached from the RecyclerView.
            if (activity.songGridAdapter.getItemCount() != 0) {
                activity.findViewById(R.id.no_video_layout).setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
            } else {
                activity.findViewById(R.id.no_video_layout).setVisibility(View.VISIBLE);
                activity.recyclerView.setVisibility(View.GONE);
                activity.recyclerView.setAdapter(null);
            }
        } else {
            activity.showListLayout();

            if (activity.songListAdapter.getItemCount() != 0) {
                activity.findViewById(R.id.no_video_layout).setVisibility(View.GONE);
                activity.recyclerView.setVisibility(View.VISIBLE);
            } else {
                activity.findViewById(R.id.no_video_layout).setVisibility(View.VISIBLE);
                activity.recyclerView.setVisibility(View.GONE);
                activity.recyclerView.setAdapter(null);
            }
        }
        dialog.dismiss();
        this.dialog.dismiss();
    }
}
