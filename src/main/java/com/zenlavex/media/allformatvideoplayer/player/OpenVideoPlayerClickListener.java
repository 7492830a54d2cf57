/*
 * Click handler that hands popup playback over to the full-screen player. It points the shared
 * playlist at the popup's list, launches VideoPlayActivity, then closes the popup.
 */
package com.zenlavex.media.allformatvideoplayer.player;

import android.content.Intent;
import android.view.View;

import com.zenlavex.media.allformatvideoplayer.activity.VideoPlayActivity;

import java.util.Objects;

import playlist.PlaylistState;

public class OpenVideoPlayerClickListener implements View.OnClickListener {
    public final PopupVideoPlayer.PopupVideoPlayerControls host;

    public OpenVideoPlayerClickListener(final PopupVideoPlayer.PopupVideoPlayerControls host) {
        this.host = host;
    }

    @Override
    public final void onClick(final View view) {
        host.changeState(123);
        (PlaylistState.videos = PlaylistState.popupList).size();
        Objects.toString(PlaylistState.videos);
        int position = PlaylistState.position;
        Intent intent = new Intent(host.context, VideoPlayActivity.class);
        intent.putExtra("playid", "four");
        // Needed because starting an activity from a context that is not an Activity requires
        // FLAG_ACTIVITY_NEW_TASK.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        host.context.startActivity(intent);
        host.closePopup();
    }
}
