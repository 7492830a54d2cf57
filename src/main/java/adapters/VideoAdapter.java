/*
 * Binds VideoItem rows into player_item_video and sends out two actions. A row tap starts
 * ActivityVideoPlayer with the list under "list" and the bind-time index under "position". The
 * delete control hands the item and that index to the listener. Deletion itself happens on the
 * screen, which must update videoList and notify the adapter.
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities.ActivityVideoPlayer;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import models.VideoItem;

// Videos with their duration, date and size; a video plays the list from it; the delete button asks the screen.
public class VideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface VideoItemListener {
        void onDeleteRequested(VideoItem item, int position);
    }

    public final Activity activity;
    /**
     * Null turns the delete control off on every row, as TimelineAdapter does.
     */
    public final VideoItemListener listener;
    public List<VideoItem> videoList = new ArrayList<>();

    public VideoAdapter(Activity activity, VideoItemListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.player_item_video, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        VideoItem video = videoList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.itemName)).setText(video.displayName);
        ((TextView) holder.itemView.findViewById(R.id.itemDetails)).setText(video.duration + " | " + video.dateModified + " | " + video.size);
        Glide.with(activity).load(video.path).into((ImageView) holder.itemView.findViewById(R.id.itemThumbnail));
        holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity, ActivityVideoPlayer.class)
                .putExtra("list", (Serializable) videoList).putExtra("position", position)));
        View delete = holder.itemView.findViewById(R.id.itemDelete);
        // A GONE view receives no clicks, so the handler below only runs when a listener exists.
        delete.setVisibility(listener == null ? View.GONE : View.VISIBLE);
        // The item and its bind-time index both go to the screen, which can remove by either.
        delete.setOnClickListener(v -> listener.onDeleteRequested(video, position));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public int getItemCount() {
        return videoList.size();
    }
}
