/*
 * Tells a GridLayoutManager how many columns each item of the hidden-videos grid takes, based on
 * the view type reported by the activity's gridAdapter.
 */
package app.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenlavex.media.allformatvideoplayer.activity.HiddenActivity;

public class GridSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final HiddenActivity activity;

    public GridSpanSizeLookup(HiddenActivity hiddenActivity) {
        this.activity = hiddenActivity;
    }

    // Items of view type 1 span two columns
    @Override
    public int getSpanSize(int position) {
        // Any other view type returns 1. The adapter is read on every call, so a replaced
        // gridAdapter is used immediately.
        return this.activity.gridAdapter.getItemViewType(position) == 1 ? 2 : 1;
    }
}
