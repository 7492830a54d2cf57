/*
 * Drops taps that arrive within interval milliseconds of the last accepted one and hands the rest
 * to onDebouncedClick.
 */
package listener;

import android.os.SystemClock;
import android.view.View;

public abstract class DebouncedClickListener implements View.OnClickListener {
    public final long interval;
    public long lastClickTime;

    public DebouncedClickListener(long interval) {
        this.interval = interval;
    }

    public abstract void onDebouncedClick(View v);

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < interval) return;
        // Dropped taps don't restart the window: with interval 2000, taps at 1000, 2500 and 3100
        // ms pass, drop, pass.
        lastClickTime = now;
        onDebouncedClick(v);
    }
}
