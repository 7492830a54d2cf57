/*
 * Debounced click handler. The delay is passed to DebouncedClickListener. Each click that gets
 * through the debounce asks the downloader activity to paste the URL from the clipboard.
 */
package app.listeners;

import android.view.View;

import com.zenlavex.media.allformatvideoplayer.Activities.DownloaderActivity;

import listener.DebouncedClickListener;

public class DownloaderRefreshClickListener extends DebouncedClickListener {
    public final DownloaderActivity activity;

    public DownloaderRefreshClickListener(DownloaderActivity activity, long delay) {
        super(delay);
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        int requestCode = DownloaderActivity.DEFAULT_INDEX;
        activity.pasteClipboardUrl();
    }
}
