package callbacks;

import com.zenlavex.media.allformatvideoplayer.models.VideoModel;

import java.util.ArrayList;

// A video row tapped, or its more button.
public interface VideoActionListener {
    void playVideo(int position);

    void showOptionMenu(int position, ArrayList<VideoModel> videos);
}
