package app.status;

import androidx.recyclerview.widget.GridLayoutManager;

public class ScopedVideoSpanLookup extends GridLayoutManager.c_2 {
    public final SavedVideosFragment fragment;

    public ScopedVideoSpanLookup(SavedVideosFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public int c(int position) {
        int size = this.fragment.adapter.getSpanSize(position);
        if (size == 1) {
            return 3;
        } else {
            return 1;
        }
    }
}
