/*
 * Click handler for one option of the folder-video screen's sort dialog. It stores
 * "date_descending" under the "Sort" key of the activity's preferences, re-sorts the videos and
 * closes the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.Activities.FolderVideoActivity;

public class FolderVideoDateDescendingListener implements View.OnClickListener {
    public final FolderVideoActivity activity;
    public final Dialog dialog;

    public FolderVideoDateDescendingListener(FolderVideoActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor ed = activity.prefs.edit();
        ed.putString("Sort", "date_descending");
        // apply() updates the in-memory preferences at once and writes to disk later, so any read
        // of "Sort" after this line sees the new value.
        ed.apply();
        activity.sortVideos();
        dialog.dismiss();
    }
}
