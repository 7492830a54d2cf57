package com.zenlavex.media.allformatvideoplayer.Activities;

import androidx.recyclerview.widget.GridLayoutManager;

public class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AlbumActivity.GridLoadTask albumTask;

    public AlbumSpanSizeLookup(AlbumActivity.GridLoadTask albumTask) {
        this.albumTask = albumTask;
    }

    // items of section type 1 take both columns
    @Override
    public int getSpanSize(int pos) {
        return this.albumTask.this$0.albumAdapter.GetSectionDetails(pos) == 1 ? 2 : 1;
    }
}
