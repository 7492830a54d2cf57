package app.listeners;

import com.zenlavex.media.allformatvideoplayer.Activities.DownloaderActivity;

import clipboard.ClipboardChangeListener;

public class DownloaderClipboardListener extends ClipboardChangeListener {
    public DownloaderClipboardListener(DownloaderActivity activity) {
        super();
    }

    @Override
    public void onPrimaryClipChanged() {
    }
}
