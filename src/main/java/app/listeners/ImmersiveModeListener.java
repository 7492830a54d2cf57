/*
 * Watches system UI visibility changes on the video player and puts fixed flags back on the decor
 * view whenever a given bit is cleared.
 */
package app.listeners;

import android.view.View;

import com.zenlavex.media.allformatvideoplayer.activity.VideoPlayActivity;

public class ImmersiveModeListener implements View.OnSystemUiVisibilityChangeListener {
    public final View view;

    public ImmersiveModeListener(VideoPlayActivity activity, View decorView) {
        this.view = decorView;
    }

    @Override
    public void onSystemUiVisibilityChange(int visibility) {
        // Only bit 4 is tested. For example, visibility 0 triggers the reset, while visibility 4
        // or 6 leaves the view alone.
        if ((visibility & 4) == 0) {
            view.setSystemUiVisibility(5894);  // Restore immersive mode flags
        }
    }
}
