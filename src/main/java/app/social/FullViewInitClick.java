/*
 * Routes the full view's back button through onBackPressed, so a tap acts like the system back
 * key, with repeated taps debounced.
 */
package app.social;

import android.view.View;

import com.zenlavex.media.allformatvideoplayer.appcontent.activity.FullViewActivity;

import listener.DebouncedClickListener;

// Back.
public class FullViewInitClick extends DebouncedClickListener {
    public final FullViewActivity activity;

    public FullViewInitClick(FullViewActivity activity, long interval) {
        super(interval);
        this.activity = activity;
    }

    @Override
    public void onDebouncedClick(View view) {
        activity.onBackPressed();
    }
}
