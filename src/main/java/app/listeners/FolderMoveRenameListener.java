/*
 * Renames a folder by building a new sibling folder with the typed name. Every listed file is
 * copied into it. The old folder's videos and the folder itself are then deleted. Validation comes
 * first, with errors shown on the text field. A failed copy removes the partly filled new folder
 * and leaves the dialog open. On success the activity's folder lists are cleared, the videos are
 * reloaded and the folder list is rebuilt.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import androidx.appcompat.app.AppCompatActivity;

import com.zenlavex.media.allformatvideoplayer.Activities.FolderActivity;

import java.io.File;
import java.io.IOException;

public class FolderMoveRenameListener implements View.OnClickListener {
    public final FolderActivity activity;
    public final EditText nameInput;
    public final String path;
    public final AppCompatActivity callback;
    public final Dialog dialog;

    public FolderMoveRenameListener(FolderActivity activity, EditText nameInput, String path, AppCompatActivity callback, Dialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.path = path;
        this.callback = callback;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        // An empty name is rejected before anything on disk is touched.
        if (nameInput.getText().toString().isEmpty()) {
            nameInput.setError("Please Enter Folder Name !");
            nameInput.requestFocus();
        } else {
            activity.listFileNames(new File(path).getParent()).toString();
            // The duplicate check is an exact match against the names listed in the parent folder.
            // Renaming to the folder's current name is also rejected here.
            if (activity.listFileNames(new File(path).getParent()).contains(nameInput.getText().toString())) {
                nameInput.setError("Name Already Exist");
                nameInput.requestFocus();
            } else {
                // The new folder sits next to the old one. For example, path "/s/Movies" and input
                // "Clips" give "/s/Clips". mkdirs runs only when that folder is missing.
                File dir = new File(new File(path).getParent() + "/" + nameInput.getText().toString());
                if (!dir.exists()) {
                    dir.mkdirs();
                }
                // Copy every file of the old folder into the new one and let the media scanner index it;
                // where a copy fails, the new folder goes and the old one stays as it is
                for (int i = 0; i < activity.listFilePaths(path).size(); i++) {
                    // Each pass calls listFilePaths(path) again, both for the loop bound and for
                    // the item. The loop relies on that listing of the old folder staying the same
                    // while copies go to the other folder.
                    File originalFile = new File((String) activity.listFilePaths(path).get(i));
                    // The target keeps the source file's name under the new folder. For example,
                    // "/s/Movies/a.mp4" is copied to "/s/Clips/a.mp4".
                    File file = new File(new File(path).getParent() + "/" + nameInput.getText().toString() + "/" + new File((String) activity.listFilePaths(path).get(i)).getName());
                    try {
                        FolderActivity.copyFile(originalFile, file);
                        Intent intent = new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE");
                        intent.setData(Uri.fromFile(file));
                        callback.sendBroadcast(intent);
                    } catch (IOException e) {
                        e.printStackTrace();
                        // On a copy failure the new folder is deleted recursively and the method
                        // returns. The old folder and the lists are not touched, and the dialog
                        // stays open to show the error.
                        activity.deleteRecursively(dir);
                        nameInput.setError("Rename Failed");
                        nameInput.requestFocus();
                        return;
                    }
                }
                // The old folder is deleted only after every copy has succeeded. Its videos are
                // removed through deleteVideoFiles first, then the folder tree itself.
                activity.deleteVideoFiles(path);
                activity.deleteRecursively(new File(path));
                activity.clearPendingDeletes();

                dialog.dismiss();
                // The six lists are emptied before reloadVideos(true), so the reload and
                // buildFolderList work from fresh data.
                activity.folderNames.clear();
                activity.folderPaths.clear();
                activity.totalCounts.clear();
                activity.videoParents.clear();
                activity.videoStatuses.clear();
                activity.visibleCounts.clear();

                activity.reloadVideos(true);
                activity.buildFolderList();
            }
        }
    }
}
