package com.zenlavex.media.allformatvideoplayer.player;

/**
 * Holds a reference to a popup player's controls so that other code can reach them.
 */
public class PopupHostWrapper {
    public final PopupVideoPlayer.PopupVideoPlayerControls host;

    public PopupHostWrapper(final PopupVideoPlayer.PopupVideoPlayerControls host) {
        this.host = host;
    }
}
