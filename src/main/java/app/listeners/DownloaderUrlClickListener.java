/*
 * Debounced click handler for the downloader's URL field. It reads the typed text, checks it, and
 * passes only a well-formed web URL on to handleUrl.
 */
package app.listeners;

import android.util.Patterns;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.Activities.DownloaderActivity;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.download_util.Utils;

import listener.DebouncedClickListener;

public class DownloaderUrlClickListener extends DebouncedClickListener {
    public final DownloaderActivity activity;

    public DownloaderUrlClickListener(DownloaderActivity activity, long delay) {
        super(delay);
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        // The text is stored in activity.currentUrl before it is checked. An empty or invalid
        // entry therefore still replaces the previous value.
        activity.currentUrl = activity.urlEditText.getText().toString();
        // Empty input shows the enter_url toast. Non-empty text that fails Patterns.WEB_URL, such
        // as "hello world", shows enter_valid_url. Only a match reaches handleUrl.
        if (activity.currentUrl.equals("")) {
            Utils.setToast(activity.hostActivity, activity.getResources().getString(R.string.enter_url));
        } else if (!Patterns.WEB_URL.matcher(activity.currentUrl).matches()) {
            Utils.setToast(activity.hostActivity, activity.getResources().getString(R.string.enter_valid_url));
        } else {
            activity.handleUrl(activity.currentUrl);
        }
    }
}
