package network.dns;

import hashing.LongHasher;

import android.view.View;

import http.Request;
import http.ResultListener;
import http.Response;

import com.zenlavex.media.allformatvideoplayer.R;
import com.zenlavex.media.allformatvideoplayer.adservice.service.AdManager;

import app.ads.ProviderFactory;
import app.ads.Mapper;
import app.ads.Callback;
import app.ads.Closeable;
import app.ads.IntProvider;

import net.HostResolver;

import lifecycle.Notifier;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.List;

import analytics.Analytics;

import app.measurement.service.Identifiable;
import app.measurement.service.Key;
import app.measurement.service.ConfigKeys;

import collections.ArrayIterable;
import collections.EmptyList;

import view.Lifecycle;

import app.media.MediaJsonParser;

import state.Defaults;

import tasks.Task;
import tasks.Tasks;
import tasks.Result;
import tasks.Provider2;

import json.Scope;

public class SystemDnsResolver implements Callback, Mapper, HostResolver, ResultListener, Identifiable, Task, Lifecycle, Provider2, Scope {
    public static final int[] FRAGMENT_ATTRS = {16842755, 16842960, 16842961};
    public static final int[] FRAGMENT_NAME_TAG_ATTRS = {16842755, 16842961};
    public static final int[] LOOKUP_TABLE = {1, 2, 2, 2, 2, 3, 3, 4, 4, 5, 6, 6, 6, 7, 8, 8};
    public static final int[] EMPTY_INTS = {};
    public static final int[] EMPTY_STATE = {};
    public static final IntProvider INT_PROVIDER = new IntProvider(1);
    public static final SystemDnsResolver SYSTEM = new SystemDnsResolver();
    public static final ProviderFactory FACTORY_MODE_2 = new ProviderFactory(2);
    public static final ProviderFactory FACTORY_MODE_3 = new ProviderFactory(3);
    public static final SystemDnsResolver DEFAULT = new SystemDnsResolver();
    public static final SystemDnsResolver EMPTY = new SystemDnsResolver();
    public static final SystemDnsResolver NO_OP = new SystemDnsResolver();
    public static final String[] STRING_TABLE = new String[1];
    public static final int[] SWIPE_REFRESH_ATTRS;

    static {
        STRING_TABLE[0] = "";
        SWIPE_REFRESH_ATTRS = new int[]{R.attr.swipeRefreshLayoutProgressSpinnerBackgroundColor};
    }

    public SystemDnsResolver() {}

    // Rebuilds a string from the string table, keyed by the given id.
    public static String decodeString(long id) {
        String[] table = STRING_TABLE;
        long low = 0xffffffffL & id;
        long mixed = (low ^ low >>> 33) * 7109453100751455733L;
        long state = LongHasher.mix((mixed ^ mixed >>> 28) * -3808689974395783757L >>> 32);
        long nextState = LongHasher.mix(state);
        int seed = (int) (id >>> 32 ^ state >>> 32 & 0xffffL ^ nextState >>> 16 & ~0xffffL);
        long current = MediaJsonParser.advance(seed, table, nextState);
        int length = (int) (current >>> 32 & 0xffffL);
        char[] chars = new char[length];
        for (int index = 0; index < length; index++) {
            current = MediaJsonParser.advance(seed + index + 1, table, current);
            chars[index] = (char) (int) (current >>> 32 & 0xffffL);
        }
        return new String(chars);
    }

    @Override
    public void onResult(Request request, Response response) {
        if (response.isSuccessful()) {
            Object body = response.body;
            if (body != null) {
                ((Notifier) AdManager.adList).post((List) body);
            }
        }
    }

    @Override
    public Result apply(Object value) {
        return Tasks.forValue(Boolean.TRUE);
    }

    @Override
    public List lookup(String hostname) throws UnknownHostException {
        try {
            InetAddress[] allByName = InetAddress.getAllByName(hostname);
            int length = allByName.length;
            return length != 0 ? length != 1 ? new ArrayList<>(new ArrayIterable(allByName, false)) : MediaJsonParser.singletonList(allByName[0])
                    : EmptyList.INSTANCE;
        } catch (NullPointerException e) {
            UnknownHostException unknownHostException = new UnknownHostException("Broken system behaviour for dns lookup of "
                    + hostname);
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }

    @Override
    public Object provide(Result result) {
        Object defaultValue = Defaults.value;
        return -1;
    }

    @Override
    public Object get() {
        Key<Long> flag = ConfigKeys.flag;
        return Analytics.instance.get().value();
    }

    public SystemDnsResolver(Object arg) {}

    // Zig-zag decoding of an int.
    public static int decodeZigZag(int value) {
        return -(value & 1) ^ value >>> 1;
    }

    // Zig-zag decoding of a long.
    public static long decodeZigZagLong(long value) {
        return -(value & 1L) ^ value >>> 1;
    }

    @Override
    public void onAnimationStart(View view) {}

    @Override
    public void onError(Request request, Throwable error) {
        error.printStackTrace();
    }

    @Override
    public void onAnimationEnd(View view) {}

    @Override
    public void onDestroy(Object obj) {
        ((Closeable) obj).release();
    }

    @Override
    public Object create() {
        return new ArrayDeque<>();
    }
}
