package app.social;

import androidx.viewpager.widget.ViewPager;

import com.zenlavex.media.allformatvideoplayer.appcontent.activity.FullViewActivity;

// Keeps the full view's current file in step with the page shown.
public class FullViewPageChangeListener extends ViewPager.SimpleOnPageChangeListener {
    public final FullViewActivity activity;

    public FullViewPageChangeListener(FullViewActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onPageSelected(int position) {
        activity.currentPosition = position;
    }
}
