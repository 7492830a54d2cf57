/*
 * Binds albums to grid cells that show the album name. Tapping a cell opens the album details
 * screen with the album's id, name and artist as intent extras. Callers fill the public albums
 * list. The cell's more button is made visible, but this adapter attaches no click listener to it.
 */
package app.adapter;

import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ItemInflater;

import com.zenlavex.media.allformatvideoplayer.Activities.AlbumDetailsActivity;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

import listener.DebouncedClickListener;

import adapters.BaseRecyclerAdapter;

import media.AlbumItem;

import java.util.ArrayList;
import java.util.List;

public class AlbumGridAdapter extends BaseRecyclerAdapter<AlbumItem> {

    /**
     * Empty rather than null at start, so the grid shows no cells until entries are added.
     */
    public List<AlbumItem> albums = new ArrayList<>();
    public BaseActivity activity;
    /**
     * One timestamp covers every cell, so an accepted tap on one cell blocks taps on all cells for
     * 2000 ms.
     */
    public long lastClickTime = 0;

    public AlbumGridAdapter(BaseActivity context, int res) {
        super(context, res);
        this.activity = context;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new AlbumGridViewHolder(ItemInflater.inflate(parent, R.layout.adapter_album_grid, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final AlbumGridViewHolder viewHolder = (AlbumGridViewHolder) holder;
        final AlbumItem item = albums.get(position);

        viewHolder.titleView.setText(item.albumName);

        viewHolder.itemView.setOnClickListener(new DebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View v) {
                long currentTime = System.currentTimeMillis();
                // A tap is admitted only when more than 2000 ms have passed since the last
                // admitted one. For example, after 5000 ms, a tap at 6500 is dropped and one at
                // 7001 goes through.
                if (currentTime - lastClickTime > 2000) {
                    lastClickTime = currentTime;
                    activity.openActivity(new Intent(activity, AlbumDetailsActivity.class)
                            .putExtra("albumId", item.albumId)
                            .putExtra("albumName", item.albumName)
                            .putExtra("artistName", item.artistName));
                }
            }
        });

        // Set on every bind because a recycled holder keeps whatever visibility it had before.
        viewHolder.moreButton.setVisibility(View.VISIBLE);
    }

    @Override
    public int getItemCount() {
        return albums != null ? albums.size() : 0;
    }

    public static class AlbumGridViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView;
        public ImageView moreButton;


        public AlbumGridViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.txtTv);
            moreButton = itemView.findViewById(R.id.img_exp_more);
        }
    }
}
