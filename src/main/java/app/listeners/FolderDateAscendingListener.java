/*
 * Click handler for one option of the folder screen's sort dialog. It stores "date_ascending"
 * under the "Sort" key of the activity's preferences, rebuilds the folder list and closes the
 * dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.Activities.FolderActivity;

public class FolderDateAscendingListener implements View.OnClickListener {
    public final FolderActivity activity;
    public final Dialog dialog;

    public FolderDateAscendingListener(FolderActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor ed = activity.prefs.edit();
        ed.putString("Sort", "date_ascending");
        // apply() updates the in-memory preferences at once and writes to disk later, so any read
        // of "Sort" after this line sees the new value.
        ed.apply();
        activity.buildFolderList();
        dialog.dismiss();
    }
}
