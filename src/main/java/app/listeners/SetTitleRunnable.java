/*
 * Runnable that sets VideoPlayActivity's subtitleView to a string fixed at construction, so the
 * text shown is the one captured, not a later value.
 */
package app.listeners;

import com.zenlavex.media.allformatvideoplayer.activity.VideoPlayActivity;

public class SetTitleRunnable implements Runnable {
    public final VideoPlayActivity activity;
    public final String text;

    public SetTitleRunnable(VideoPlayActivity activity, String text) {
        this.activity = activity;
        this.text = text;
    }

    @Override
    public void run() {
        this.activity.subtitleView.setText(this.text);
    }
}
