/*
 * Binds PlaylistItem rows into the same row layout VideoAdapter uses: the item's name, a Glide
 * thumbnail loaded from its path, and the delete control hidden. The screen fills itemList
 * directly and has to notify the adapter after changing it. The constructor keeps only the
 * activity.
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
import com.zenlavex.media.allformatvideoplayer.appcontent.xxvivideoplayer.activities.ActivityVideoPrivate;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import models.PlaylistItem;

// The recycle bin's files; an item plays the bin from it in the private player.
public class BinAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    public interface ClickListener {
    }

    public interface ActionListener {
    }

    public final Activity activity;
    public List<PlaylistItem> itemList = new ArrayList<>();

    public BinAdapter(Activity activity, ClickListener clickListener, ActionListener actionListener) {
        this.activity = activity;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // ViewHolder is abstract, so an empty anonymous subclass wraps the inflated row, and child
        // views are looked up again on every bind.
        return new RecyclerView.ViewHolder(LayoutInflater.from(activity).inflate(R.layout.player_item_video, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        PlaylistItem item = itemList.get(position);
        ((TextView) holder.itemView.findViewById(R.id.itemName)).setText(item.name);
        Glide.with(activity).load(item.path).into((ImageView) holder.itemView.findViewById(R.id.itemThumbnail));
        holder.itemView.findViewById(R.id.itemDelete).setVisibility(View.GONE);
        // The extras carry the whole list under "list" and the bind-time index under "position". A
        // list assigned to itemList that is not Serializable makes this cast throw when the row is
        // tapped.
        holder.itemView.setOnClickListener(v -> activity.startActivity(new Intent(activity, ActivityVideoPrivate.class)
                .putExtra("list", (Serializable) itemList).putExtra("position", position)));
    }

    @Override
    public int getItemCount() {
        return itemList.size();
    }
}
