/*
 * Shows media files as grid cells with the file name, formatted size and a placeholder image that
 * rotates every five positions. Tapping a cell opens the music screen with the full list and the
 * cell's position as extras. The more button opens an edit popup whose delete and rename choices
 * reach the action handler through SongGridMenuItemListener. On API 30 and later the button is
 * hidden.
 */
package app.adapter;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import adapters.ItemInflater;

import com.zenlavex.media.allformatvideoplayer.Activities.MusicActivity;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

import listener.DebouncedClickListener;

import adapters.BaseRecyclerAdapter;

import media.MediaFileInfo;

import java.io.File;
import java.io.Serializable;
import java.text.DecimalFormat;
import java.util.List;

public class SongGridAdapter extends BaseRecyclerAdapter<MediaFileInfo> {

    public List<MediaFileInfo> songs;
    public BaseActivity activity;
    /**
     * SongGridMenuItemListener casts this to AlbumDetailsActivity, so only a handler of that type
     * works with the popup.
     */
    public SongGridActionHandler actionHandler;
    /**
     * One shared timestamp, so a tap on any cell blocks all cells for 2000 ms.
     */
    public long lastClickTime = 0;

    public interface SongGridActionHandler {
        void onItemAction(int position, MediaFileInfo item, String command);
    }

    public SongGridAdapter(BaseActivity context, int res, List<MediaFileInfo> songs, long lastClickTime, SongGridActionHandler handler) {
        super(context, res);
        this.activity = context;
        this.songs = songs;
        this.actionHandler = handler;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new SongGridViewHolder(ItemInflater.inflate(parent, R.layout.adapter_songs_grid, parent, false));
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {
        final SongGridViewHolder viewHolder = (SongGridViewHolder) holder;
        final MediaFileInfo song = songs.get(position);
        viewHolder.titleView.setText(new File(song.path).getName());
        viewHolder.titleView.setSelected(true);
        // Long.parseLong throws NumberFormatException if the stored size text is not a whole
        // number.
        viewHolder.artistView.setText(bytesToHuman(Long.parseLong(song.size)));

        // Below API 30 the button's visibility is left as the layout or a previous bind set it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            viewHolder.moreButton.setVisibility(View.GONE);
        }

        // Five drawables rotate by position, so cells 1, 6 and 11 all show a_4.
        if (position % 5 == 0) {
            viewHolder.thumbnail.setImageResource(R.drawable.a_5);
        } else if (position % 5 == 1) {
            viewHolder.thumbnail.setImageResource(R.drawable.a_4);
        } else if (position % 5 == 2) {
            viewHolder.thumbnail.setImageResource(R.drawable.a_3);
        } else if (position % 5 == 3) {
            viewHolder.thumbnail.setImageResource(R.drawable.a_2);
        } else {
            viewHolder.thumbnail.setImageResource(R.drawable.a_1);
        }

        // The position is captured at bind time, so the popup acts on that index even if the list
        // changes later.
        viewHolder.moreButton.setOnClickListener(new SongGridMenuClickListener(this, viewHolder, position));

        viewHolder.itemView.setOnClickListener(new DebouncedClickListener(2000) {
            @Override
            public void onDebouncedClick(View v) {
                long currentTime = System.currentTimeMillis();
                // Admits a tap only after more than 2000 ms. With a tap accepted at 3000, a tap at
                // 5000 is dropped and one at 5001 opens the player.
                if (currentTime - lastClickTime > 2000) {
                    lastClickTime = currentTime;
                    Intent intent = new Intent(activity, MusicActivity.class);
                    // Throws ClassCastException unless the list's implementation is Serializable.
                    intent.putExtra("Songs", (Serializable) songs);
                    intent.putExtra("Pos", position);
                    activity.startActivity(intent);
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return songs != null ? songs.size() : 0;
    }

    // Formats a byte count with a 1024-based unit, e.g. "1.5 MB".
    private static String bytesToHuman(long size) {
        // Sizes of zero or less print a bare "0", and this keeps log10 from being applied to them.
        if (size <= 0) {
            return "0";
        }
        double value = size;
        // Truncating the 1024-based logarithm picks the unit. For 2,097,152 it gives exactly 2, so
        // the value divides to 2 and prints "2 MB".
        int digitGroups = (int) (Math.log10(value) / Math.log10(1024.0));
        return new DecimalFormat("#,##0.#").format(value / Math.pow(1024.0, digitGroups))
                + " " + new String[]{"B", "KB", "MB", "GB", "TB"}[digitGroups];
    }

    public class SongGridViewHolder extends RecyclerView.ViewHolder {
        public TextView titleView, artistView;
        public ImageView moreButton, thumbnail;

        public SongGridViewHolder(View itemView) {
            super(itemView);
            titleView = itemView.findViewById(R.id.lblSongTitle);
            artistView = itemView.findViewById(R.id.lblArtistName);
            moreButton = itemView.findViewById(R.id.img_exp_more);
            thumbnail = itemView.findViewById(R.id.img);
        }
    }
}
