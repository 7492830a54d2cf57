/*
 * Sizes cells in the saved-videos grid from SavedVideosFragment's adapter; the fragment installs
 * it from Android R on.
 */
package app.status;

import androidx.recyclerview.widget.GridLayoutManager;

public class ScopedVideoSpanLookup extends GridLayoutManager.SpanSizeLookup {
    public final SavedVideosFragment fragment;

    public ScopedVideoSpanLookup(SavedVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int getSpanSize(int position) {
        int size = this.fragment.adapter.getSpanSize(position);
        // An adapter value of 1 fills all 3 columns; anything else takes one cell.
        if (size == 1) {
            return 3;
        } else {
            return 1;
        }
    }
}
