package com.zenlavex.media.allformatvideoplayer.player;

import android.view.View;

/**
 * Click handler for the popup's stop control. It does nothing but close the popup player through
 * its controls object.
 */
public class PopupStopClickListener implements View.OnClickListener {
    public final PopupVideoPlayer.PopupVideoPlayerControls host;

    public PopupStopClickListener(final PopupVideoPlayer.PopupVideoPlayerControls host) {
        this.host = host;
    }

    @Override
    public final void onClick(final View view) {
        host.closePopup();
    }
}
