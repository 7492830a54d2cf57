/*
 * Runnable whose run method is empty; executing or posting it has no effect.
 */
package app.listeners;

import com.zenlavex.media.allformatvideoplayer.Activities.TrimmerActivity;

public class TrimmerEmptyRunnable implements Runnable {
    public TrimmerEmptyRunnable(TrimmerActivity activity) {
    }
    @Override
    public void run() {
    }
}
