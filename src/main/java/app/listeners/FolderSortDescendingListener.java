/*
 * Click handler for one option of the folder screen's sort dialog. It saves "descending" under the
 * "Sort" key of the activity's preferences, rebuilds the folder list, then dismisses the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.Activities.FolderActivity;

public class FolderSortDescendingListener implements View.OnClickListener {
    public final FolderActivity activity;
    public final Dialog dialog;

    public FolderSortDescendingListener(FolderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor ed = activity.prefs.edit();
        ed.putString("Sort", "descending");
        // apply() changes the in-memory preferences at once and writes to disk later, so any read
        // of "Sort" after this line gets the new value.
        ed.apply();
        activity.buildFolderList();
        dialog.dismiss();
    }
}
