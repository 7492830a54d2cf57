package callbacks;

import com.zenlavex.media.allformatvideoplayer.models.VideoModel;

import java.util.ArrayList;

// What a video's option menu asks of its screen.
public interface VideoMenuListener {
    void playVideoAt(int position);

    void toggleSelection(int position);

    void showDeleteDialog(int position);

    void showRenameDialog(int position);

    void showVideoInfo(int position, ArrayList<String> paths, ArrayList<VideoModel> videos);

    void shareVideo(int position);
}
