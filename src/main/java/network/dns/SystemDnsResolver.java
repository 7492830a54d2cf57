package network.dns;

import android.view.View;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;

import androidx.lifecycle.MutableLiveData;

import java.util.ArrayDeque;
import java.util.List;

/**
 * Implements a Retrofit callback that posts a successful, non-null response body to AdManager's
 * local ads live data; it also holds constant attribute arrays and zig-zag decoders.
 */
public class SystemDnsResolver implements Callback {
    public static final int[] FRAGMENT_ATTRS = {16842755, 16842960, 16842961};
    public static final int[] FRAGMENT_NAME_TAG_ATTRS = {16842755, 16842961};
    public static final int[] LOOKUP_TABLE = {1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};
    public static final int[] EMPTY_INTS = {};
    public static final int[] EMPTY_STATE = {};
    /**
     * None of these four shared instances holds per-instance state, so they behave identically and
     * differ only by identity.
     */
    public static final SystemDnsResolver SYSTEM = new SystemDnsResolver();
    public static final SystemDnsResolver DEFAULT = new SystemDnsResolver();
    public static final SystemDnsResolver EMPTY = new SystemDnsResolver();
    public static final SystemDnsResolver NO_OP = new SystemDnsResolver();
    public static final int[] SWIPE_REFRESH_ATTRS;

    static {
        SWIPE_REFRESH_ATTRS = new int[]{R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor};
    }

    public SystemDnsResolver() {}

    @Override
    public void onResponse(Call request, Response response) {
        // Error responses and null bodies are dropped without notice, leaving the live data
        // unchanged.
        if (response.isSuccessful()) {
            Object body = response.body();
            if (body != null) {
                ((MutableLiveData) AdManager.localAdsLiveData).postValue((List) body);
            }
        }
    }

    /**
     * The argument is ignored.
     */
    public SystemDnsResolver(Object arg) {}

    // Zig-zag decoding of an int.
    public static int decodeZigZag(int value) {
        // The shift binds before the XOR. For example, 3 gives -1 ^ 1 = -2, and 4 gives 0 ^ 2 = 2.
        return -(value & 1) ^ value >>> 1;
    }

    // Zig-zag decoding of a long.
    public static long decodeZigZagLong(long value) {
        return -(value & 1L) ^ value >>> 1;
    }

    public void onAnimationStart(View view) {}

    @Override
    public void onFailure(Call request, Throwable error) {
        // On failure the live data is not updated, so observers keep the last posted list.
        error.printStackTrace();
    }

    public void onAnimationEnd(View view) {}

    public Object create() {
        // Each call returns a new empty deque, so callers never share one.
        return new ArrayDeque<>();
    }
}
