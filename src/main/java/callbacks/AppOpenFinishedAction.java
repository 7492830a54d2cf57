/*
 * The completion callback that BaseActivity builds from navigateNext, adding onFinished.
 */
package callbacks;

import com.zenlavex.media.allformatvideoplayer.adservice.service.AppOpenManager;

public interface AppOpenFinishedAction extends AppOpenManager.OnAdCompleteCallback {
    void onFinished();
}
