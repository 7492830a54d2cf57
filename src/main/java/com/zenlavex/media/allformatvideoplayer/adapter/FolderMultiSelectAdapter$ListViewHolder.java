package com.zenlavex.media.allformatvideoplayer.adapter;

import androidx.recyclerview.widget.RecyclerView;

public class FolderMultiSelectAdapter$ListViewHolder extends RecyclerView.ViewHolder {
    protected FolderMultiSelectAdapter$ListViewHolder() {
        super(null);
    }
}
