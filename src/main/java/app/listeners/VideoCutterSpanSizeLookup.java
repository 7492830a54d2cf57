/*
 * Tells the video-cutter screen's grid how many columns each item spans, by checking the view type
 * the activity's gridAdapter reports for that position.
 */
package app.listeners;

import androidx.recyclerview.widget.GridLayoutManager;

import com.zenlavex.media.allformatvideoplayer.Activities.VideoCutterActivity;

public class VideoCutterSpanSizeLookup extends GridLayoutManager.SpanSizeLookup {
    public final VideoCutterActivity activity;

    public VideoCutterSpanSizeLookup(VideoCutterActivity activity) {
        this.activity = activity;
    }

    // Items of view type 1 take two spans, all others one.
    @Override
    public int getSpanSize(int position) {
        // gridAdapter is read on every call, so it must be non-null whenever the grid lays out.
        return (activity.gridAdapter.getItemViewType(position) == 1) ? 2 : 1;
    }
}
