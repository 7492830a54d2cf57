/*
 * Click handler that hands every click on its view, with that view, to the activity's
 * _lambda$init$4$VideoPlayActivity method; nothing else happens here.
 */
package app.listeners;

import android.view.View;

import com.zenlavex.media.allformatvideoplayer.activity.VideoPlayActivity;

public class VideoPlayClickListenerFour implements View.OnClickListener {
    public final VideoPlayActivity activity;

    public VideoPlayClickListenerFour(VideoPlayActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        activity._lambda$init$4$VideoPlayActivity(v);
    }
}
