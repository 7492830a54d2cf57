package app.status;

import androidx.recyclerview.widget.GridLayoutManager;

public class ImageSpanLookup extends GridLayoutManager.c_2 {
    public final SavedImagesFragment fragment;

    public ImageSpanLookup(SavedImagesFragment fragment) {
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
