/*
 * Clipboard listener whose onPrimaryClipChanged body is empty, so a clipboard change triggers
 * nothing through this class.
 */
package app.listeners;

import com.zenlavex.media.allformatvideoplayer.Activities.DownloaderActivity;

import android.content.ClipboardManager;

public class DownloaderClipboardListener implements ClipboardManager.OnPrimaryClipChangedListener {
    public DownloaderClipboardListener(DownloaderActivity activity) {
        super();
    }

    @Override
    public void onPrimaryClipChanged() {
    }
}
