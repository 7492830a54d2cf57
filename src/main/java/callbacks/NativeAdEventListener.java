/*
 * A Google Mobile Ads AdListener that overrides none of its callbacks.
 */
package callbacks;

import com.google.android.gms.ads.AdListener;

public class NativeAdEventListener extends AdListener {
}
