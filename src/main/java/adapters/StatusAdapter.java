/*
 * Shows the saved statuses as Glide thumbnails, with a play mark on every file that is not a .jpg.
 * setItems replaces the whole list and redraws it. A tap opens the saved viewer with the file's
 * path, its kind and the package it came from, and taps are debounced to one per second.
 */
package adapters;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.RecyclerView;


import com.bumptech.glide.Glide;
import com.zenlavex.media.allformatvideoplayer.Activities.WhatzSavedViewer;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;
import com.zenlavex.media.allformatvideoplayer.models.ModelStatus;

import listener.DebouncedClickListener;


import java.util.ArrayList;

// The saved statuses; a tap opens the saved viewer.
public class StatusAdapter extends BaseRecyclerAdapter<ModelStatus> {
    public final BaseActivity activity;
    /**
     * Starts empty, so getItemCount is 0 before setItems; setItems keeps the list it is given as
     * this same object.
     */
    public ArrayList<ModelStatus> items = new ArrayList<>();

    public StatusAdapter(BaseActivity activity, int nativeCount) {
        super(activity, nativeCount);
        this.activity = activity;
    }

    public void setItems(ArrayList<ModelStatus> items) {
        this.items = items;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new RecyclerView.ViewHolder(ItemInflater.inflate(parent, R.layout.item_saved_status, parent, false)) {
        };
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        ModelStatus status = items.get(position);
        // Only a name ending in .jpg counts as an image; every other file gets the play mark and
        // opens as "video".
        boolean image = status.path.endsWith(".jpg");
        Glide.with(activity).load(status.path).centerCrop().into((ImageView) holder.itemView.findViewById(R.id.savedImage));
        holder.itemView.findViewById(R.id.savedPlay).setVisibility(image ? View.GONE : View.VISIBLE);
        holder.itemView.setOnClickListener(new DebouncedClickListener(1000L) {
            @Override
            public void onDebouncedClick(View v) {
                activity.startActivity(new Intent(activity, WhatzSavedViewer.class).putExtra("path", status.path)
                        .putExtra("type", image ? "image" : "video").putExtra("pack", status.pack));
            }
        });
    }

    @Override
    public int getItemViewType(int position) {
        // A single row type: every position holds a status.
        return 0;
    }

    @Override
    public int getItemCount() {
        return items.size();
    }
}
