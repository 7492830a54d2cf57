/*
 * Shares the file on the full view's current page, as a video or as an image according to its
 * name.
 */
package app.social;

import android.view.View;

import com.zenlavex.media.allformatvideoplayer.appcontent.activity.FullViewActivity;
import com.zenlavex.media.allformatvideoplayer.download_util.Utils;

import listener.DebouncedClickListener;

import java.io.File;

// Shares the shown file, as the page's share button does.
public class FullViewShareClick extends DebouncedClickListener {
    public final FullViewActivity activity;

    public FullViewShareClick(FullViewActivity activity, long interval) {
        super(interval);
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        File file = activity.imageFiles.get(activity.currentPosition);
        // Only a name ending in .mp4 is shared as a video; every other file goes as an image.
        if (file.getName().endsWith(".mp4")) {
            Utils.shareVideo(activity, file.getPath());
        } else {
            Utils.shareImage(activity, file.getPath());
        }
    }
}
