package adapters;

import android.app.Activity;

// The videos of a month: as the video list, without delete.
public class TimelineAdapter extends VideoAdapter {
    public TimelineAdapter(Activity activity) {
        super(activity, null);
    }
}
