/*
 * Changes only how rows are created: every row is inflated from the list layout into a
 * ListViewHolder, and all else comes from VideoGridAdapter.
 */
package com.zenlavex.media.allformatvideoplayer.adapter;

import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import callbacks.VideoActionListener;

import adapters.ItemInflater;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

// The videos as a list: VideoGridAdapter's rows in the list layout.
public class VideoListAdapter extends VideoGridAdapter {
    public VideoListAdapter(BaseActivity context, int nativeCount, VideoActionListener videoActionListener) {
        super(context, nativeCount, videoActionListener);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int i) {
        // The view type is ignored, so every row, whatever its type, uses this layout.
        return new ListViewHolder(ItemInflater.inflate(viewGroup, R.layout.item_all_video_list, viewGroup, false));
    }
}
