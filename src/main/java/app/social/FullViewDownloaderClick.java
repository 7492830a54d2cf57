/*
 * Returns from the full view to the downloader screen, with repeated taps debounced.
 */
package app.social;

import android.content.Intent;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.Activities.DownloaderActivity;
import com.zenlavex.media.allformatvideoplayer.appcontent.activity.FullViewActivity;

import listener.DebouncedClickListener;

// Home: back to the downloader.
public class FullViewDownloaderClick extends DebouncedClickListener {
    public final FullViewActivity activity;

    public FullViewDownloaderClick(FullViewActivity activity, long interval) {
        super(interval);
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        // CLEAR_TOP closes the screens above an existing downloader in the task, so the full view
        // does not stay on the back stack.
        activity.startActivity(new Intent(activity, DownloaderActivity.class).addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
    }
}
