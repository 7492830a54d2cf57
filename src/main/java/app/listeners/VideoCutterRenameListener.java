/*
 * Renames one video in the video cutter screen. The new file always gets an ".mp4" suffix,
 * whatever the original extension was. An empty name, or one already listed in the parent folder,
 * is reported on the text field. After a successful rename, the old path is removed from the media
 * store and the new path is scanned. The selection is then reset, the dialog closed, and the video
 * lists reloaded for the stored view_state.
 */
package app.listeners;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.EditText;

import com.zenlavex.media.allformatvideoplayer.Activities.VideoCutterActivity;

import java.io.File;
import java.util.ArrayList;

import preferences.PreferenceHelper;

public class VideoCutterRenameListener implements View.OnClickListener {
    public final VideoCutterActivity activity;
    public final EditText nameInput;
    public final String path;
    public final Activity context;
    public final Dialog dialog;

    public VideoCutterRenameListener(VideoCutterActivity activity, EditText nameInput, String path, Activity context, Dialog dialog) {
        this.activity = activity;
        this.nameInput = nameInput;
        this.path = path;
        this.context = context;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        if (!nameInput.getText().toString().isEmpty()) {
            String tag = activity.tag;
            activity.listFileNames(new File(path).getParent()).toString();
            // The duplicate check compares the bare typed name, without ".mp4", against the
            // folder's names. For example, typing "clip" checks for "clip", while the file created
            // below is "clip.mp4".
            if (!activity.listFileNames(new File(path).getParent()).contains(nameInput.getText().toString())) {
                File path1 = new File(new File(path).getParent(), new File(path).getName());
                String parent = new File(path).getParent();
                // The new file stays in the same folder and is named from the typed text plus
                // ".mp4".
                File path2 = new File(parent, nameInput.getText().toString() + ".mp4");

                // A missing original skips the rename but still runs the cleanup and reload. A
                // failed rename returns early with the dialog left open.
                if (path1.exists()) {
                    if (!path1.renameTo(path2)) {
                        nameInput.setError("Rename Failed");
                        nameInput.requestFocus();
                        return;
                    }
                }
                // The old path is removed from the media store first, then the scanner broadcast
                // registers the new path.
                VideoCutterActivity.deleteFromMediaStore(context, path1);

                context.sendBroadcast((new Intent("android.intent.action.MEDIA_SCANNER_SCAN_FILE")).setData(Uri.fromFile(path2)));

                // New empty selection lists and a re-sort come before the dialog closes. paths and
                // videos are then emptied so loadVideos(false) rebuilds them.
                activity.selectedPaths = new ArrayList<>();
                activity.selectedIds = new ArrayList<>();
                activity.sortVideos();
                dialog.dismiss();

                activity.paths.clear();
                activity.videos.clear();

                activity.loadVideos(false);

                int viewState = PreferenceHelper.getInstance(activity).preferences.getInt("view_state", 0);
                (viewState == 0 ? activity.gridAdapter : activity.listAdapter).a.b();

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
