/*
 * An AdManager.AdFinishListener whose implementers supply onAdFinished.
 */
package listener;

import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;

public interface AdFinishHandler extends AdManager.AdFinishListener {
    void onAdFinished();
}
