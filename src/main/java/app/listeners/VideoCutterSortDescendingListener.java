/*
 * Click handler for one option of the video-cutter screen's sort dialog. It stores "descending"
 * under the "Sort" key of the activity's preferences, applies the sort and closes the dialog.
 */
package app.listeners;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.Activities.VideoCutterActivity;

public class VideoCutterSortDescendingListener implements View.OnClickListener {
    public final VideoCutterActivity activity;
    public final Dialog dialog;

    public VideoCutterSortDescendingListener(VideoCutterActivity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        SharedPreferences.Editor ed = activity.prefs.edit();
        ed.putString("Sort", "descending");
        // apply() updates the in-memory preferences at once and writes to disk later, so any read
        // of "Sort" after this line sees the new value.
        ed.apply();
        activity.applySort();
        dialog.dismiss();
    }
}
