package com.zenlavex.media.allformatvideoplayer.player;

public class PopupHostWrapper implements kf.b_2.a_2 {
    public final PopupVideoPlayer.PopupVideoPlayerControls host;

    public PopupHostWrapper(final PopupVideoPlayer.PopupVideoPlayerControls host) {
        this.host = host;
    }
}
