/*
 * Renames the file at path to the name typed in a dialog, keeping its original extension, then
 * refreshes the hidden-videos screen. An empty name, or one whose name plus extension already
 * appears in the parent folder's listing, shows an error on the input and leaves the dialog open.
 * On success it calls HiddenActivity.deleteFromMediaStore for the old file and broadcasts a
 * media-scanner request for the new one. It then clears the activity's videoModels and videoPaths,
 * reloads them and notifies the adapter that view_state selects.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.zenlavex.media.allformatvideoplayer.activity.HiddenActivity;

import java.io.File;
import java.util.Objects;

import names.FileNameUtils;
import preferences.PreferenceHelper;
import androidx.appcompat.app.AppCompatActivity;

public class RenameFolderClickListener implements View.OnClickListener {
    public final HiddenActivity activity;
    public final EditText nameInput;
    public final String path;
    public final AppCompatActivity context;
    public final Dialog dialog;

    public RenameFolderClickListener(HiddenActivity activity, EditText nameInput, String path, AppCompatActivity context, Dialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.path = path;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        Objects.requireNonNull(activity);
        if (!nameInput.getText().toString().isEmpty()) {
            // The typed text gets this extension appended as returned, so the user only types the
            // base name.
            String extension = FileNameUtils.getExtension(new File(path).getName());
            activity.listFileNames(new File(path).getParent()).toString();
            // The duplicate check matches the full candidate name against the names listFileNames
            // returns for the original's parent directory.
            if (!activity.listFileNames(new File(path).getParent()).contains(nameInput.getText().toString() + extension)) {
                // Both the old and new File objects are built from PathUtils.getParentPath(path),
                // so the new name stays beside the original.
                File file = new File(PathUtils.getParentPath(path), new File(path).getName());
                File file2 = new File(PathUtils.getParentPath(path), nameInput.getText().toString() + extension);
                // If the original no longer exists, no rename is attempted, yet the media-store
                // cleanup, broadcast and refresh below still run.
                if (file.exists()) {
                    // A failed renameTo puts an error on the input and returns, skipping the
                    // cleanup, broadcast, refresh and dismiss.
                    if (!file.renameTo(file2)) {
                        nameInput.setError("Rename Failed");
                        nameInput.requestFocus();
                        return;
                    }
                }
                HiddenActivity.deleteFromMediaStore(context, file);
                // The scan request names the new file, while the old file's entry was handled by
                // deleteFromMediaStore just above.
                Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                intent.setData(Uri.fromFile(file2));
                context.sendBroadcast(intent);

                activity.updateTitle();
                // The dialog is dismissed before the lists are emptied and reloaded.
                dialog.dismiss();
                activity.videoModels.clear();
                activity.videoPaths.clear();
                activity.loadVideos();
                if (PreferenceHelper.getInstance(activity).preferences.getInt("view_state", 0) == 0) {
                    activity.gridAdapter.notifyDataSetChanged();
                } else {
                    activity.linearAdapter.notifyDataSetChanged();
                }
            } else {
                nameInput.setError("Name Already Exist");
                nameInput.requestFocus();
            }
        } else {
            nameInput.setError("Please Enter Folder Name !");
            nameInput.requestFocus();
        }
    }
}
