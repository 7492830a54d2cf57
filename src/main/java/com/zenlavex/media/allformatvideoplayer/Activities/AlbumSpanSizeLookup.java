/*
 * Tells a GridLayoutManager how many spans each item takes, by asking the album activity's grid
 * adapter for the view type at that position.
 */
package com.zenlavex.media.allformatvideoplayer.Activities;

import androidx.recyclerview.widget.GridLayoutManager;

public class AlbumSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final AlbumActivity activity;

    public AlbumSpanSizeLookup(AlbumActivity activity) {
        this.activity = activity;
    }

    // items of section type 1 take both columns
    @Override
    public int getSpanSize(int pos) {
        return this.activity.gridAdapter.getItemViewType(pos) == 1 ? 2 : 1;
    }
}
