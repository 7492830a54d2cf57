/*
 * When the splash ad finishes, goes back through the activity's back dispatcher, so its registered
 * back callbacks run as they would on a back press.
 */
package callbacks;

import com.zenlavex.media.allformatvideoplayer.adservice.extras.StartOneActivity;
import com.zenlavex.media.allformatvideoplayer.adservice.service.SplashSingleInstance;

public class InterstitialAdCallback implements SplashSingleInstance.SplashCallback {
    public final StartOneActivity activity;

    public InterstitialAdCallback(StartOneActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onComplete() {
        activity.getOnBackPressedDispatcher().onBackPressed();
    }
}
