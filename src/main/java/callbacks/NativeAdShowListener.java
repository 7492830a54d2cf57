/*
 * Puts a loaded native ad into the given container. It inflates the big layout chosen by the ad
 * config, sizes the container, fills the view and logs an impression.
 */
package callbacks;

import android.view.ViewGroup;

import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdView;
import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;
import com.zenlavex.media.allformatvideoplayer.adservice.service.BaseActivity;

public class NativeAdShowListener implements NativeAd.OnNativeAdLoadedListener {
    public final ViewGroup adContainerView;
    public final double height;
    public final BaseActivity activity;

    public NativeAdShowListener(ViewGroup adContainerView, double height, BaseActivity activity) {
        this.adContainerView = adContainerView;
        this.height = height;
        this.activity = activity;
    }

    @Override
    public void onNativeAdLoaded(NativeAd nativeAd) {
        int layout = AdManager.adConfig.customNative ? R.layout.ad_native_big_custom : R.layout.ad_native_big_original;
        NativeAdView view = (NativeAdView) activity.getLayoutInflater().inflate(layout, adContainerView, false);
        // The height is in pixels and is cut to an int, so 250.7 becomes 250; the container must
        // already have layout params.
        adContainerView.getLayoutParams().height = (int) height;
        AdManager.populateNativeAdView(nativeAd, view);
        // Clears whatever the container held, such as a placeholder or an earlier ad, so only this
        // ad shows.
        adContainerView.removeAllViews();
        adContainerView.addView(view);
        AdManager.logNativeAdImpression(activity);
    }
}
