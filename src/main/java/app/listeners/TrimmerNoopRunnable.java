/*
 * Runnable with an empty run body, so running it has no observable effect.
 */
package app.listeners;

import com.zenlavex.media.allformatvideoplayer.Activities.TrimmerActivity;

public class TrimmerNoopRunnable implements Runnable {
    public TrimmerNoopRunnable(TrimmerActivity activity) {
    }
    @Override
    public void run() {
    }
}
