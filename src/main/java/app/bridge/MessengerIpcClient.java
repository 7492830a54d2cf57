/*
 * Serves two unrelated roles depending on the constructor. The first is a process-wide messenger
 * client that hands messages to its current connection. The second is a binary-search seeker over
 * a media input that narrows a position window until it can skip or seek to the target. In the
 * first role dataSource, state and config hold an executor, the connection and the application
 * context. In the second they hold an extractor, the current search window and fixed seek
 * parameters. prepareWindow must run before loopRead, which reads the stored window's fields, and
 * reset clears the window once a seek finishes.
 */
package app.bridge;

import android.content.Context;
import android.util.Log;

import app.ads.ag2;
import app.ads.bg2;
import app.ads.dg2;
import app.ads.hg2;
import app.ads.sg2;
import app.ads.uw0;
import app.ads.xf2;
import app.ads.yf2;
import app.ads.zf2;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;

import app.bridge.n_2;
import app.bridge.p_2;

public class MessengerIpcClient {
    public static MessengerIpcClient instance;
    public final Object dataSource;
    public Object state;
    public final Object config;
    /**
     * The search stops once the gap between the window's bounds is no wider than this; it defaults
     * to 1 and is set from the last constructor argument.
     */
    public int maxWindow = 1;

    public int loopRead(hg2 input, sg2 seekPosition) {
        int type;
        long skip;
        long windowEnd;
        long sourceEnd;
        long dataSourceStart;
        long sourcePosition;
        long sourceStart;
        while (true) {
            yf2 window = (yf2) this.state;
            uw0.n(window);
            sourceStart = window.f;
            windowEnd = window.g;
            sourceEnd = window.h;
            // Example: with maxWindow 1 and bounds 100 and 101, the width 1 ends the search with a
            // seek to the lower bound 100.
            if (windowEnd - sourceStart <= (((long) this.maxWindow))) {
                this.reset();
                return MessengerIpcClient.resolveSeek(input, sourceStart, seekPosition);
            }
            // If the next probe position h lies behind the input or more than 256 KiB ahead, the
            // caller is told to seek there instead of reading in place.
            if (!MessengerIpcClient.skipTo(input, sourceEnd)) {
                return MessengerIpcClient.resolveSeek(input, sourceEnd, seekPosition);
            }
            input.i();
            ag2 seekResult = ((bg2) this.dataSource).b(input, window.b);
            type = seekResult.a;
            // -3 ends the search with a seek to the probe position. -2 raises the lower bounds and
            // -1 lowers the upper bounds, and both recompute the probe and loop. Any other result
            // gives a final position in c to skip to.
            if (type == -3) {
                this.reset();
                return MessengerIpcClient.resolveSeek(input, sourceEnd, seekPosition);
            }
            if (type != -2) {
                if (type != -1) {
                    skip = seekResult.c;
                    MessengerIpcClient.skipTo(input, skip);
                    this.reset();
                    return MessengerIpcClient.resolveSeek(input, skip, seekPosition);
                }

                skip = seekResult.b;
                sourceStart = seekResult.c;
                window.e = skip;
                window.g = sourceStart;
                window.h = yf2.a(window.b, window.d, skip, window.f, sourceStart, window.c);
            }
            else {
                sourcePosition = seekResult.b;
                sourceStart = seekResult.c;
                window.d = sourcePosition;
                window.f = sourceStart;
                dataSourceStart = sourceStart;
                window.h = yf2.a(window.b, sourcePosition, window.e, dataSourceStart, window.g, window.c);
            }
        }
    }

    /**
     * A new window is built only when the target differs from the current one, so repeated calls
     * for the same position keep the search progress.
     */
    public void prepareWindow(long positionUs) {
        yf2 current = (yf2) this.state;
        if(current == null || current.a != positionUs) {
            this.state = new yf2(positionUs, ((xf2)this.config).a.d(positionUs), ((xf2)this.config).c, ((xf2)this.config).d, ((xf2)this.config).e, ((xf2)this.config).f);
        }
    }

    /**
     * Synchronized so concurrent senders share one connection. If the current n_2 refuses the
     * message, a new connection replaces it and takes the message. The returned task comes from
     * the message itself.
     */
    public synchronized s9.i_2 sendMessage(p_2 message) {
        if(Log.isLoggable("MessengerIpcClient", 3)) {
            String valueOf = String.valueOf(message);
            StringBuilder sb = new StringBuilder(valueOf.length() + 9);
        }

        if(!(((n_2)this.state).d(message))) {
            n_2 connection = new n_2(this);
            this.state = connection;
            connection.d(message);
        }

        return message.b.a;
    }

    public MessengerIpcClient(Context context, ScheduledExecutorService executorService) {
        super();
        this.state = new n_2(this);
        this.dataSource = executorService;
        this.config = context.getApplicationContext();
    }

    public MessengerIpcClient(zf2 timestampConverter, bg2 extractorsFactory, long startPosition, long endPosition, long midPosition, long timeUs, long sourceLength, int seekStartMarginMs) {
        super();
        this.dataSource = extractorsFactory;
        this.maxWindow = seekStartMarginMs;
        this.config = new xf2(timestampConverter, startPosition, endPosition, midPosition, timeUs, sourceLength);
    }

    /**
     * Lazily creates one shared instance on the first call, backed by a one-thread scheduled
     * executor that cannot be reconfigured.
     */
    public static synchronized MessengerIpcClient getInstance(Context context) {
        if(MessengerIpcClient.instance == null) {
            MessengerIpcClient.instance = new MessengerIpcClient(context, Executors.unconfigurableScheduledExecutorService(Executors.newScheduledThreadPool(1, new z8.a_2("MessengerIpcClient"))));
        }
        return MessengerIpcClient.instance;
    }

    public static final int resolveSeek(hg2 input, long targetPosition, sg2 seekPosition) {
        // Returns 0 when the input already sits at the target; otherwise the target is stored in
        // seekPosition and 1 is returned so the caller repositions.
        if(targetPosition == input.b()) {
            return 0;
        }

        seekPosition.a = targetPosition;
        return 1;
    }

    // Skips forward in place only when the target lies at most 256 KiB ahead.
    public static final boolean skipTo(hg2 input, long targetPosition) {
        long skipLength = targetPosition - input.b();
        if(skipLength >= 0L && skipLength <= 262144L) {
            ((dg2)input).p(((int)skipLength), false);
            return true;
        }

        return false;
    }

    /**
     * Clears the window, which makes isActive return false, and calls a() on the extractor.
     */
    public void reset() {
        this.state = null;
        ((bg2)this.dataSource).a();
    }

    public boolean isActive() {
        return (yf2) this.state != null;
    }
}
