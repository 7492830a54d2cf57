package adapters;

import android.content.Context;

import androidx.recyclerview.widget.RecyclerView;

// Base of the app's lists. The native-ad rows it is sized for (one per nativeCount items) are never added
// while the ad service has no ads to fill them.
public abstract class BaseRecyclerAdapter<T> extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Keeps neither argument; nativeCount changes nothing in this class.
     */
    public BaseRecyclerAdapter(Context context, int nativeCount) {
    }

    // Places the ad rows; there are none while the ad service has no ads.
    public void init() {
    }

    // 1 for a row that takes the whole width (an ad's), as the grids' span lookups ask.
    public int getSpanSize(int position) {
        // The span is the view type itself, so renumbering view types changes every span.
        return getItemViewType(position);
    }
}
