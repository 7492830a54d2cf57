/*
 * Binds FolderItem rows into player_item_folder: the name, a count line, and a Glide thumbnail
 * loaded from thumbnailPath. The screen fills folderList and notifies the adapter itself. A tap
 * hands the folder's bucketId to ActivityVideoList under "Bucket".
 */
package adapters;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities.ActivityVideoList;

import java.util.ArrayList;
import java.util.List;

import models.FolderItem;

// The folders that hold videos; a folder opens its videos.
public class FolderAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public final Activity activity;
    public List<FolderItem> folderList = new ArrayList<>();

    public FolderAdapter(Activity activity) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.player_item_folder, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        FolderItem folder = folderList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.itemName)).setText(folder.name);
        ((TextView) holder.itemView.findViewById(R.id.itemDetails)).setText(folder.count + " Videos");
        Glide.with(activity).load(folder.thumbnailPath).into((ImageView) holder.itemView.findViewById(R.id.itemThumbnail));
        // The lambda captures this bind's folder, so a recycled row opens the folder it was last
        // bound to.
        holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity, ActivityVideoList.class).putExtra("Bucket", folder.bucketId)));
    }

    @Override
    public int getItemViewType(int position) {
        // There is a single view type, so every recycled holder fits every position.
        return 0;
    }

    @Override
    public int getItemCount() {
        return folderList.size();
    }
}
