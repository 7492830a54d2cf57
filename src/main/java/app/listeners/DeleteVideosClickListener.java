/*
 * Deletes the selected hidden videos, then refreshes the hidden-videos screen and closes the
 * confirmation dialog. It walks HiddenActivity's selectedPaths and deletes each path whose guessed
 * type is video. For each deleted file it calls HiddenActivity.deleteFromMediaStore. It then
 * empties the selection, reloads the list and notifies the adapter that matches the saved
 * view_state. The selection reset, sortAndNotify and dismiss run on every click, even when nothing
 * was selected.
 */
package app.listeners;

import android.app.Dialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import com.zenlavex.media.allformatvideoplayer.activity.HiddenActivity;

import java.io.File;
import java.io.IOException;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Objects;

import preferences.PreferenceHelper;

public class DeleteVideosClickListener implements View.OnClickListener {
    public final HiddenActivity activity;
    public final Dialog dialog;

    public DeleteVideosClickListener(HiddenActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        HiddenActivity hiddenActivity = this.activity;
        DialogInterface dialogInterface = this.dialog;

        // check if any Video selected for delete
        if (hiddenActivity.selectedPaths.size() > 0) {
            for (int i = 0; i < hiddenActivity.selectedPaths.size(); i++) {
                // The type is guessed from the file name alone; a null result or any type not
                // starting with video leaves that path untouched on disk.
                String guessContentTypeFromName = URLConnection.guessContentTypeFromName(hiddenActivity.selectedPaths.get(i));
                boolean isVideo = guessContentTypeFromName != null && guessContentTypeFromName.startsWith("video");
                if (isVideo) {
                    File file = new File(hiddenActivity.selectedPaths.get(i));
                    // The media-store removal happens whether or not the plain delete succeeds.
                    // While the file still exists, deletion is retried through its canonical path
                    // and then by bare file name through the activity's deleteFile.
                    if (file.delete()) {
                        HiddenActivity.deleteFromMediaStore(hiddenActivity, file);
                        if (file.exists()) {
                            try {
                                // Resolving the canonical path can throw IOException. The
                                // exception is only printed, so the loop carries on with the next
                                // path.
                                file.getCanonicalFile().delete();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (file.exists()) {
                                hiddenActivity.deleteFile(file.getName());
                            }
                        }
                    } else {
                        HiddenActivity.deleteFromMediaStore(hiddenActivity, file);
                        if (file.exists()) {
                            try {
                                file.getCanonicalFile().delete();
                            } catch (IOException e) {
                                e.printStackTrace();
                            }
                            if (file.exists()) {
                                hiddenActivity.deleteFile(file.getName());
                            }
                        }
                    }
                }
            }
            hiddenActivity.selectedPaths.clear();
            hiddenActivity.checkedVideoIds.clear();

            // reload Videos
            hiddenActivity.loadVideos();

            // A view_state of 0, which is also the default when nothing is saved, means the grid
            // adapter is in use. Any other value means the linear one, so only that adapter is
            // notified.
            if (PreferenceHelper.getInstance(hiddenActivity).preferences.getInt("view_state", 0) == 0) {
                hiddenActivity.gridAdapter.notifyDataSetChanged();
            } else {
                hiddenActivity.linearAdapter.notifyDataSetChanged();
            }

            Objects.toString(hiddenActivity.selectedPaths);
            Toast.makeText(hiddenActivity, "Video(s) Deleted", Toast.LENGTH_SHORT).show();
        }

        // New list objects replace the old ones, so anything still holding the previous lists no
        // longer shares them with the activity.
        hiddenActivity.selectedPaths = new ArrayList<>();
        hiddenActivity.checkedVideoIds = new ArrayList<>();
        hiddenActivity.sortAndNotify();
        dialogInterface.dismiss();
    }
}
