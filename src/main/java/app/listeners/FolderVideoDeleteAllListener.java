/*
 * Deletes every selected video in the folder video screen, then resets the selection and refreshes
 * the display. Paths whose name does not map to a video MIME type are left alone. Each video goes
 * through the same chain of delete attempts. When the selection is empty, the selection lists are
 * still replaced, the videos re-sorted and the dialog dismissed.
 */
package app.listeners;

import android.app.Dialog;
import android.view.View;
import android.widget.Toast;

import com.zenlavex.media.allformatvideoplayer.Activities.FolderVideoActivity;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Objects;

import preferences.PreferenceHelper;

public class FolderVideoDeleteAllListener implements View.OnClickListener {
    public final FolderVideoActivity activity;
    public final Dialog dialog;

    public FolderVideoDeleteAllListener(FolderVideoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // With an empty selection, the whole delete and reload block is skipped.
        if (activity.selectedPaths.size() > 0) {
            for (int i = 0; i < activity.selectedPaths.size(); i++) {
                // guessContentTypeFromName works only from the file name. A name with no known
                // type returns null and is treated as not being a video, so that file is not
                // deleted.
                String mimetype = URLConnection.guessContentTypeFromName(activity.selectedPaths.get(i));
                boolean isVideo = mimetype != null && mimetype.startsWith("video");
                if (isVideo) {
                    File file = new File(activity.selectedPaths.get(i));
                    // The plain delete is tried first. The media-store removal runs next. The
                    // canonical-path delete and Context.deleteFile are used only while the file
                    // still exists.
                    file.delete();
                    FolderVideoActivity.deleteFromMediaStore(activity, file);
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
                }
            }
            // The selection is cleared before loadVideos, and the adapter for the stored
            // view_state is notified afterwards so the display matches the reload.
            activity.selectedPaths.clear();
            activity.selectedIds.clear();
            activity.loadVideos();

            int viewState = PreferenceHelper.getInstance(activity).preferences.getInt("view_state", 0);
            (viewState == 0 ? activity.gridAdapter : activity.listAdapter).notifyDataSetChanged();

            Objects.toString(activity.selectedPaths);
            Toast.makeText(activity, "Video(s) Deleted", Toast.LENGTH_SHORT).show();
        }

        // New empty lists replace the selection objects on both paths, so any other holder of the
        // old list references stops seeing changes to the selection.
        activity.selectedPaths = new ArrayList<>();
        activity.selectedIds = new ArrayList<>();
        activity.sortVideos();
        dialog.dismiss();
    }
}
