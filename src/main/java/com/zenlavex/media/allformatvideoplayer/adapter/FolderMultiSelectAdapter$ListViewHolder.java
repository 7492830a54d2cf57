/*
 * A bare RecyclerView view holder that only wraps the given item view and declares no view fields;
 * its constructor is protected.
 */
package com.zenlavex.media.allformatvideoplayer.adapter;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public class FolderMultiSelectAdapter$ListViewHolder extends RecyclerView.ViewHolder {
    protected FolderMultiSelectAdapter$ListViewHolder(View itemView) {
        super(itemView);
    }
}
