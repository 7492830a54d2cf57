/*
 * On each run it adds one to AdManager.preloadCount. It then preloads an interstitial when no
 * listener was given, or hands the listener to showInterstitialOrContinue. The caller decides when
 * it runs.
 */
package callbacks;

import android.content.Context;

import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;

public class InterstitialRetryTask implements Runnable {
    public final AdManager.AdFinishListener adFinishListener;
    public final Context context;

    public InterstitialRetryTask(AdManager.AdFinishListener adFinishListener, Context context) {
        this.adFinishListener = adFinishListener;
        this.context = context;
    }

    @Override
    public void run() {
        AdManager.preloadCount++;
        if (adFinishListener == null) {
            AdManager.preloadInterstitialAd(context);
        } else {
            AdManager.showInterstitialOrContinue(context, adFinishListener);
        }
    }
}
