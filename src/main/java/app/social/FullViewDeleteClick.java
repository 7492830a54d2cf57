/*
 * Deletes the file on the full view's current page when its delete button is tapped.
 */
package app.social;

import android.content.Intent;
import android.os.Build;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.appcontent.activity.FullViewActivity;
import com.zenlavex.media.allformatvideoplayer.download_util.Utils;

import listener.DebouncedClickListener;

import java.io.File;
import java.util.Collections;

// Deletes the shown file, as the page's delete button does.
public class FullViewDeleteClick extends DebouncedClickListener {
    public final FullViewActivity activity;

    public FullViewDeleteClick(FullViewActivity activity, long interval) {
        super(interval);
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        File file = activity.imageFiles.get(activity.currentPosition);
        // From Android 11 the file goes through Utils.deleteFiles with request code 1221 and the
        // page position in the extra "pos". Before that it is deleted directly, and the page is
        // removed only if File.delete reports success.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            Utils.deleteFiles(Collections.singletonList(file), 1221, activity, new Intent().putExtra("pos", activity.currentPosition));
        } else if (file.delete()) {
            activity.deleteFile(activity.currentPosition);
        }
    }
}
