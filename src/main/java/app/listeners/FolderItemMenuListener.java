/*
 * Listens for taps on folder rows and their menu items. A row tap opens FolderVideoActivity for
 * that folder's path. "Rename" shows the activity's rename dialog, and every other title is
 * treated as delete. Delete puts the folder path in a fresh pendingDeletes list on the activity.
 * From API 30 a system delete request with code 1221 follows. Older versions get an in-app confirm
 * dialog whose delete button calls onDeleteConfirmed.
 */
package app.listeners;

import android.app.Dialog;
import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.Button;

import callbacks.FolderItemCallback;
import com.zenlavex.media.allformatvideoplayer.Activities.FolderActivity;
import com.zenlavex.media.allformatvideoplayer.Activities.FolderVideoActivity;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.models.Folders;
import dialogs.DialogViewFinder;
import storage.MediaStoreHelper;
import storage.ScopedStorageDeleteRequester;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;

public class FolderItemMenuListener implements FolderItemCallback {
    public final FolderActivity activity;

    public FolderItemMenuListener(FolderActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onMenuItemClick(View v, int position, Folders folders, String menuItemTitle) {
        // The comparison is exact and case-sensitive, so any unmatched title, whatever its text,
        // reaches the delete code.
        if (menuItemTitle.equals("Rename")) {
            activity.showRenameDialog(folders.getFolderPath());
            return;
        }
        // Android 11 (API 30) and later use a system-granted delete request in place of the in-app
        // dialog.
        if (Build.VERSION.SDK_INT >= 30) {
            // The folder's files go once the user agrees (FolderActivity.onActivityResult).
            activity.pendingDeletes = new ArrayList<>();
            activity.pendingDeletes.add(folders.getFolderPath());
            // The row position and a true "flag" are attached to this intent, which goes to the
            // requester with request code 1221.
            Intent intent1 = new Intent();
            intent1.putExtra("pos", position);
            intent1.putExtra("flag", true);
            MediaStoreHelper.prepareFolderDelete(activity, folders.getFolderName(), folders.getFolderPath());
            ScopedStorageDeleteRequester.requestDelete(Collections.singletonList(new File(folders.getFolderPath())), 1221, activity, intent1);
            return;
        }
        // Below API 30 the list holds the one path, and removal waits for the dialog's delete
        // button.
        activity.pendingDeletes = new ArrayList<>();
        activity.pendingDeletes.add(folders.getFolderPath());
        final Dialog dialog = new Dialog(activity);
        // Feature 1 is Window.FEATURE_NO_TITLE, which removes the dialog's title bar.
        dialog.requestWindowFeature(1);
        dialog.setCancelable(true);
        dialog.setContentView(R.layout.dialog_delete);
        Button delete = (Button) DialogViewFinder.findView(0, dialog.getWindow(), dialog, R.id.delete);
        delete.setOnClickListener(new View.OnClickListener() {
                                      @Override
                                      public void onClick(View view) {
                                          activity.onDeleteConfirmed(dialog);
                                      }
                                  }
        );
        // Cancel just dismisses the dialog, and the stored path stays in pendingDeletes until
        // another delete action replaces the list.
        Button cncl = dialog.findViewById(R.id.cancel);
        cncl.setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    public void onClick(View v) {
                                        dialog.dismiss();
                                    }
                                }
        );
        dialog.show();

    }

    @Override
    public void onItemClick(View v, int position, Folders folders) {
        // The folder's video list opens with isFolder=true, through the activity's openActivity
        // rather than a direct startActivity.
        Intent intent = new Intent(activity, FolderVideoActivity.class);
        intent.putExtra("Folder", folders.getFolderPath());
        intent.putExtra("isFolder", true);
        activity.openActivity(intent);
    }
}
