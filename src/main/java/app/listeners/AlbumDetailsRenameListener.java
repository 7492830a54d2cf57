/*
 * Renames one media file from the album details screen. The file keeps its extension, and only the
 * name typed in the dialog changes. Input is checked first: an empty name, or a name already
 * present in the same folder, is reported as an error on the text field and the dialog stays open.
 * On success the media database entry for the old path is handed to deleteMediaFile and the new
 * path is sent to the media scanner. The dialog is then closed and the view is refreshed in the
 * mode stored as view_state.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.zenlavex.media.allformatvideoplayer.Activities.AlbumDetailsActivity;

import java.io.File;

import names.FileNameUtils;
import preferences.PreferenceHelper;

public class AlbumDetailsRenameListener implements View.OnClickListener {
    public final AlbumDetailsActivity activity;
    public final EditText nameInput;
    public final String path;
    public final Activity context;
    public final Dialog dialog;

    public AlbumDetailsRenameListener(AlbumDetailsActivity activity, EditText nameInput, String path, Activity context, Dialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.path = path;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // An empty name is rejected before any file work. The error text refers to a folder name
        // even though a file is being renamed.
        if (!nameInput.getText().toString().isEmpty()) {
            // The extension returned by getExtension is joined directly to the typed name, both in
            // the duplicate check and in the new file name. The user therefore types only the base
            // name.
            String extension = FileNameUtils.getExtension(new File(path).getName());
            activity.listFileNames(new File(path).getParent()).toString();
            // The duplicate check is an exact string match against the names listed for the parent
            // folder. If the candidate name is already present, the else branch reports it.
            if (!activity.listFileNames(new File(path).getParent()).contains(nameInput.getText().toString() + extension)) {
                // path1 rebuilds the original path from its parent and name. path2 is the new name
                // in the same folder, so the rename never moves the file to another directory.
                File path1 = new File(new File(path).getParent(), new File(path).getName());
                String parent = new File(path).getParent();
                File path2 = new File(parent, nameInput.getText().toString() + extension);
                // If the original file no longer exists, the rename is skipped. The media-store
                // cleanup, the scan and the refresh below still run. A failed rename returns
                // early, before any of that, with the dialog left open.
                if (path1.exists()) {
                    if (!path1.renameTo(path2)) {
                        nameInput.setError("Rename Failed");
                        nameInput.requestFocus();
                        return;
                    }
                }
                AlbumDetailsActivity.deleteMediaFile(context, path1);
                // A MEDIA_SCANNER_SCAN_FILE broadcast for the new path lets the media database
                // pick up the renamed file.
                context.sendBroadcast((new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")).setData(Uri.fromFile(path2)));
                dialog.dismiss();
                // The layout is rebuilt for the stored view state. Then the adapter that matches
                // that state, grid for 0 and list otherwise, is told its data changed.
                activity.applyViewState(PreferenceHelper.getInstance(activity).preferences.getInt("view_state", 0));

                int viewState = PreferenceHelper.getInstance(activity).preferences.getInt("view_state", 0);
                (viewState == 0 ? activity.songGridAdapter : activity.songListAdapter).notifyDataSetChanged();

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
