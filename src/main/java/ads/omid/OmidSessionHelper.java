/*
 * Provides an Open Measurement session bridge for ad WebViews, plus unrelated static helpers for
 * colour blending, XML pull parsing, cursor-to-model mapping, constraint layout, and analytics
 * name tables. Every session method first checks the OmidFlags.enabled feature flag and
 * OmidRuntime.state.activated, so activate must succeed before any session work happens. The
 * create methods return an ObjectWrapper around an AdSessionHandle. endSession, registerAdView,
 * registerFriendlyObstruction and recordImpression unwrap that handle and act on it only when it
 * is an AdSession. Shared static state includes currentSession and fallbackSession, read by
 * getSession and cleared by releaseSessions, and the paired name tables used by toEventName and
 * toParamName.
 */
package ads.omid;

import android.content.Context;
import android.database.Cursor;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.ViewParent;
import android.view.WindowManager;
import android.webkit.WebView;

import com.zenlavex.media.allformatvideoplayer.R;

import ads.AdSession;
import ads.AdSessionContext;
import ads.AdSessionHandle;
import ads.BufferPool;
import app.ads.Callback;
import ads.ContextProvider;
import ads.ContextType;
import ads.CreativeInfo;
import ads.CreativeType;
import ads.DataSpec;
import ads.DefaultTimeline;
import ads.DisplayMetricsHolder;
import ads.ErrorListener;
import ads.FeatureFlags;
import ads.Flag;
import ads.FrameTracker;
import ads.ImpressionPosition;
import ads.JsonParser;
import ads.JsonPayload;
import ads.ObjectPool;
import ads.ObstructionReason;
import ads.OmidFlags;
import ads.OmidRuntime;
import ads.OmidSessionProvider;
import ads.OmidState;
import ads.Owner;
import ads.Partner;
import ads.PlaybackController;
import ads.PlayerCallbacks;
import ads.PositionInfo;
import ads.Preconditions;
import ads.ProgressListener;
import ads.ProgressReporter;
import ads.SessionConfig;
import ads.SessionListener;
import ads.SessionRecorder;
import ads.SessionRegistry;
import ads.SessionServiceImpl;
import ads.ThreadPool;
import ads.Timeline;
import ads.ViewHelper;

import app.audio.VideoPlayerHelper;

import shape.AlternatePlaybackState;
import shape.DefaultPlaybackState;
import shape.SpriteDrawable;

import app.measurement.service.ConfigKeys;
import app.measurement.service.Identifiable;
import app.measurement.service.Key;

import geometry.PathUtils;

import dynamic.IObjectWrapper;
import dynamic.ObjectWrapper;

import text.StringMapper;

import edge.PlaybackState;

import common.LoadUrlTask;
import common.Logger;

import theme.AnimationConfig;

import analytics.Analytics;

import core.ViewCompat;
import core.ViewPropertyAnimatorCompat;

import collections.SortedIntArray;

import platform.SuppressionHolder;

import solver.LinearSystem;

import widgets.ConstraintAnchor;
import widgets.ConstraintWidget;
import widgets.ConstraintWidgetContainer;

import java.lang.reflect.InvocationTargetException;
import java.util.HashMap;
import java.util.Objects;
import java.util.WeakHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.concurrent.TimeUnit;

import org.json.JSONObject;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;
import org.xutils.db.table.ColumnEntity;
import org.xutils.db.table.DbModel;
import org.xutils.db.table.TableEntity;

/**
 * Open Measurement session provider that also carries assorted static helpers and callbacks.
 */
public class OmidSessionHelper implements OmidSessionProvider, SessionRecorder, PlayerCallbacks, Callback, JsonParser,
        SessionListener,
        ProgressListener, ErrorListener, ProgressReporter, Identifiable {

    public static final BufferPool zeroBuffer;
    public static final ObjectPool zeroPool;
    public static final OmidSessionHelper omidHelper;
    public static final ThreadPool fourThreadPool;
    public static final OmidSessionHelper fallbackHelper;
    public static final OmidSessionHelper crashlyticsLogger;
    public static final OmidSessionHelper emptyHelper;
    /**
     * Full event names, paired by index with reservedParamNames; both arrays hold 33 entries, so
     * index 1 pairs ad_click with _ac.
     */
    public final static String[] reservedEventNames;
    public final static String[] adImpressionNames;
    /**
     * Short parameter codes, aligned position for position with reservedEventNames for the
     * StringMapper lookups below.
     */
    public final static String[] reservedParamNames;
    public static final String[] ecommerceEventNames;
    /**
     * Attribute resource ids in a fixed order; code that reads a TypedArray by index into this
     * array depends on that order.
     */
    public static final int[] lottieStyleableAttrs;
    /**
     * Three entries, all false after the static initializer runs.
     */
    public static boolean[] boolFlags;
    public static volatile OmidSessionHelper instance;
    /**
     * Preferred session for getSession; fallbackSession is used only while this is null, and
     * releaseSessions releases and clears both.
     */
    public static VideoPlayerHelper currentSession;
    public static VideoPlayerHelper fallbackSession;

    static {
        // Runs once at class load; the static helper instances are built here, so constructors
        // must not depend on static fields set further down.
        zeroBuffer = new BufferPool(0);
        zeroPool = new ObjectPool(0);
        omidHelper = new OmidSessionHelper();
        fourThreadPool = new ThreadPool(4);
        fallbackHelper = new OmidSessionHelper();
        crashlyticsLogger = new OmidSessionHelper("FirebaseCrashlytics");
        emptyHelper = new OmidSessionHelper();
        reservedEventNames = new String[]{"ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward", "adunit_exposure", "app_background", "app_clear_data", "app_exception", "app_remove", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "app_upgrade", "app_update", "ga_campaign", "error", "first_open", "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update", "session_start", "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view", "ga_extra_parameter", "firebase_campaign"};
        adImpressionNames = new String[]{"ad_impression"};
        reservedParamNames = new String[]{"_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_ab", "_cd", "_ae", "_ui", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "_ug", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr", "_ou", "_s", "_ssr", "_e", "_ai", "_vs", "_ep", "_cmp"};
        ecommerceEventNames = new String[]{"purchase", "refund", "add_payment_info", "add_shipping_info", "add_to_cart", "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item", "select_promotion", "view_cart", "view_item", "view_item_list", "view_promotion", "ecommerce_purchase", "purchase_refund", "set_checkout_option", "checkout_progress", "select_content", "view_search_results"};
        lottieStyleableAttrs = new int[]{R.attr.lottie_autoPlay, R.attr.lottie_cacheComposition, R.attr.lottie_clipToCompositionBounds, R.attr.lottie_colorFilter, R.attr.lottie_enableMergePathsForKitKatAndAbove, R.attr.lottie_fallbackRes, R.attr.lottie_fileName, R.attr.lottie_ignoreDisabledSystemAnimations, R.attr.lottie_imageAssetsFolder, R.attr.lottie_loop, R.attr.lottie_progress, R.attr.lottie_rawRes, R.attr.lottie_renderMode, R.attr.lottie_repeatCount, R.attr.lottie_repeatMode, R.attr.lottie_speed, R.attr.lottie_url};
        boolFlags = new boolean[3];
    }

    /**
     * No instance fields exist, so the static instances created above differ only by identity.
     */
    public OmidSessionHelper() {
    }

    public OmidSessionHelper(String tag) {
    }

    // Binary search for key + 1; a miss yields the insertion point.
    public static final int findInsertionIndex(SortedIntArray array, int key) {
        // The search reads keys but bounds itself by values.length, so both arrays must be at
        // least that long.
        int[] keys = array.keys;
        // The search looks for key + 1, not key: with keys {2,5,9}, key 4 finds 5 at index 1.
        int target = key + 1;
        int size = array.values.length;

        int index;
        int low = 0;
        int high = size - 1;
        while (true) {
            if (low <= high) {
                index = (low + high) >>> 1;
                int value = keys[index];
                if (value < target) {
                    low = index + 1;
                } else if (value > target) {
                    high = index - 1;
                } else {
                    key = index;
                    break;
                }
            } else {
                // On a miss, low is the insertion point and is encoded as -(low + 1), the usual
                // negative binary-search result.
                key = -(low + 1);
                break;
            }
        }
        // Decodes a miss back to the insertion point, since ~(-(low + 1)) == low: with keys
        // {2,5,9} and key 5, target 6 is missed with low == 2, so 2 is returned. Callers therefore
        // always get a non-negative index and cannot tell a hit from a miss.
        return key < 0 ? ~key : key;
    }

    /**
     * Only SpriteDrawable backgrounds are touched; any other background, including none, is left
     * as is.
     */
    public static void setBackgroundAlpha(View view, float newAlpha) {
        Drawable drawable = view.getBackground();
        if (!(drawable instanceof SpriteDrawable)) {
            return;
        }

        SpriteDrawable materialShapeDrawable = (SpriteDrawable) drawable;
        SpriteDrawable.State drawableState = materialShapeDrawable.state;
        // Refreshes only on a real change, so repeated calls with the same alpha cost nothing.
        if (drawableState.backgroundAlpha != newAlpha) {
            drawableState.backgroundAlpha = newAlpha;
            materialShapeDrawable.refresh();
        }
    }

    /**
     * Stores the summed elevation of all View ancestors as the drawable's parentOffset, but only
     * when its animation config exists and is enabled.
     */
    public static void updateParentOffset(View view, SpriteDrawable drawable) {
        AnimationConfig materialShapeDrawable = drawable.state.animation;
        boolean enabled = materialShapeDrawable != null && materialShapeDrawable.enabled;
        if (!enabled) {
            return;
        }

        float elevation = 0.0f;

        // Walks up until the parent chain reaches a non-View parent such as the view root; parent
        // elevations of 4 and 2 give an offset of 6.
        for (ViewParent viewParent = view.getParent(); viewParent instanceof View; viewParent = viewParent.getParent()) {
            WeakHashMap<View, ViewPropertyAnimatorCompat> animatorMap = ViewCompat.sViewPropertyAnimatorMap;
            float parentElevation = ViewCompat.Api21Impl.getElevation(((View) viewParent));
            elevation += parentElevation;
        }

        // As with alpha, the drawable is refreshed only when the offset actually changes.
        if (drawable.state.parentOffset != elevation) {
            drawable.state.parentOffset = elevation;
            drawable.refresh();
        }
    }

    /**
     * Pins a child widget's edges directly inside the container with solver equalities, per axis,
     * when the container's behaviour on that axis isn't 2 and the child's is 4.
     */
    public static void applyDimensionConstraints(ConstraintWidgetContainer dimensionwidget, LinearSystem linearsystem, ConstraintWidget dimensionwidget2) {
        ConstraintAnchor dimensionconstraint;
        int i;
        int j;
        int l;
        int k;
        // Both resolutions are reset to -1 first, so an axis that doesn't qualify below ends up
        // unresolved rather than keeping an older value.
        dimensionwidget2.mHorizontalResolution = -1;
        dimensionwidget2.mVerticalResolution = -1;
        if(dimensionwidget.mListDimensionBehaviors[0] != 2 && dimensionwidget2.mListDimensionBehaviors[0] == 4) {
            j = dimensionwidget2.mLeft.mMargin;
            // Right edge = container width minus right margin. For width 300 and margins 10 and
            // 20, left is 10, right is 280 and mWidth is 270.
            l = dimensionwidget.getWidth() - dimensionwidget2.mRight.mMargin;
            dimensionconstraint = dimensionwidget2.mLeft;
            dimensionconstraint.mSolverVariable = linearsystem.createObjectVariable(dimensionconstraint);
            dimensionconstraint = dimensionwidget2.mRight;
            dimensionconstraint.mSolverVariable = linearsystem.createObjectVariable(dimensionconstraint);
            linearsystem.addEquality(dimensionwidget2.mLeft.mSolverVariable, j);
            linearsystem.addEquality(dimensionwidget2.mRight.mSolverVariable, l);
            dimensionwidget2.mHorizontalResolution = 2;
            dimensionwidget2.mX = j;
            i = l - j;
            dimensionwidget2.mWidth = i;
            j = dimensionwidget2.mMinWidth;
            // Width is clamped up to mMinWidth after the equalities are added, so with a min of
            // 400 mWidth becomes 400 while the solver still holds the right edge at 280.
            if(i < j) {
                dimensionwidget2.mWidth = j;
            }
        }
        // The vertical pass mirrors the horizontal one using top and bottom margins and the
        // container height.
        if(dimensionwidget.mListDimensionBehaviors[1] != 2 && dimensionwidget2.mListDimensionBehaviors[1] == 4) {
            k = dimensionwidget2.mTop.mMargin;
            j = dimensionwidget.getHeight() - dimensionwidget2.mBottom.mMargin;
            dimensionconstraint = dimensionwidget2.mTop;
            dimensionconstraint.mSolverVariable = linearsystem.createObjectVariable(dimensionconstraint);
            dimensionconstraint = dimensionwidget2.mBottom;
            dimensionconstraint.mSolverVariable = linearsystem.createObjectVariable(dimensionconstraint);
            linearsystem.addEquality(dimensionwidget2.mTop.mSolverVariable, k);
            linearsystem.addEquality(dimensionwidget2.mBottom.mSolverVariable, j);
            // The baseline is pinned at top + mBaselineDistance only when a baseline distance
            // exists or visibility is 8; a top of 10 and a distance of 12 give 22.
            if(dimensionwidget2.mBaselineDistance > 0 || dimensionwidget2.mVisibility == 8) {
                dimensionconstraint = dimensionwidget2.mBaseline;
                dimensionconstraint.mSolverVariable = linearsystem.createObjectVariable(dimensionconstraint);
                linearsystem.addEquality(dimensionwidget2.mBaseline.mSolverVariable, dimensionwidget2.mBaselineDistance + k);
            }
            dimensionwidget2.mVerticalResolution = 2;
            dimensionwidget2.mY = k;
            l = j - k;
            dimensionwidget2.mHeight = l;
            i = dimensionwidget2.mMinHeight;
            if(l < i) {
                dimensionwidget2.mHeight = i;
            }
        }
    }

    /**
     * Only 1 selects the alternate state; 0 and every other value, including negatives, yield the
     * default.
     */
    public static PlaybackState createStrategy(int i) {
        switch(i) {
            case 0:
                return new DefaultPlaybackState();
            case 1:
                return new AlternatePlaybackState();
            default:
                return new DefaultPlaybackState();
        }
    }

    /**
     * May return null when neither session has been set or both were released.
     */
    public static VideoPlayerHelper getSession() {
        return currentSession != null ? currentSession : fallbackSession;
    }

    /**
     * Event type 3 is XmlPullParser.END_TAG; the name is compared case-sensitively and only on end
     * tags, so any other event returns false without reading the name.
     */
    public static boolean isEndTagNamed(XmlPullParser xmlPullParser, String name) throws XmlPullParserException {
        boolean tag = false;
        if (xmlPullParser.getEventType() == 3) {
            tag = xmlPullParser.getName().equals(name);
        }

        return tag;
    }

    /**
     * Event type 2 is XmlPullParser.START_TAG; the short-circuit avoids calling getName on events
     * that have no tag name.
     */
    public static boolean isStartTagNamed(XmlPullParser xmlPullParser, String name) throws XmlPullParserException {
        return isStartTag(xmlPullParser) && xmlPullParser.getName().equals(name);
    }

    public static boolean isStartTag(XmlPullParser xmlPullParser) throws XmlPullParserException {
        return xmlPullParser.getEventType() == 2;
    }

    /**
     * Hands StringMapper the short-code table as the first table and the full-name table as the
     * second; the two are paired by index.
     */
    public static String toEventName(String paramName) {
        return StringMapper.mapStrings(paramName, reservedParamNames, reservedEventNames);
    }

    /**
     * Same lookup with the two tables swapped relative to toEventName.
     */
    public static String toParamName(String eventName) {
        return StringMapper.mapStrings(eventName, reservedEventNames, reservedParamNames);
    }

    /**
     * Builds a guarded javascript: URL that calls omidBridge.<str>(args) only if the page defines
     * omidBridge, then loads it on the WebView's thread.
     */
    public static final void callOmidBridge(WebView webView, String str, Object... objArr) {
        if (webView == null) {
            // str must be non-null even when webView is null, because its length is read before
            // returning.
            if (str.length() != 0) {
                "The WebView is null for ".concat(str);
            }
            return;
        }
        StringBuilder stringBuilder = new StringBuilder(128);
        stringBuilder.append("javascript: if(window.omidBridge!==undefined){omidBridge.");
        stringBuilder.append(str);
        stringBuilder.append("(");
        int length = objArr.length;
        Object obj;
        // Each argument is followed by a comma, and the final comma is trimmed after the loop. A
        // zero-length argument list skips both steps and yields "()".
        if (length > 0) {
            for (int i = 0; i < length; i++) {
                Object obj2 = objArr[i];
                // Null arguments become an empty JS string literal, so the call keeps its argument
                // positions.
                if (obj2 == null) {
                    stringBuilder.append("\"\"");
                } else if (obj2 instanceof String) {
                    String obj3 = obj2.toString();
                    // Strings starting with "{" are written raw as object literals, and other
                    // strings are wrapped in double quotes. For example, ("a", 5) renders as
                    // ("a",5) and a JSON text {"x":1} stays unquoted.
                    if (obj3.startsWith("{")) {
                        stringBuilder.append(obj3);
                    } else {
                        obj = '"';
                        stringBuilder.append(obj);
                        stringBuilder.append(obj3);
                        stringBuilder.append(obj);

                    }

                } else {
                    stringBuilder.append(obj2);
                }
                stringBuilder.append(",");
            }
            // Drops the trailing comma left by the last argument.
            stringBuilder.setLength(stringBuilder.length() - 1);
        }
        obj = stringBuilder.append(")}").toString();
        Handler handler = webView.getHandler();
        // Loads inline when the WebView has no handler or the caller is already on its looper;
        // otherwise posts a LoadUrlTask so loadUrl runs on the WebView's thread.
        if (handler == null || Looper.myLooper() == handler.getLooper()) {
            webView.loadUrl((String) obj);
            return;
        }

        handler.post(new LoadUrlTask(webView, ((String) obj), 3, null));
    }

    /**
     * Switches on the string's hash, then confirms each case with equals, so a string that only
     * shares a hash still maps to no type.
     */
    public static CreativeType parseCreativeType(String str) {
        int hashCode = str.hashCode();
        int match = -1;
        // Nested ternaries produce 0 for htmlDisplay, 1 for nativeDisplay, 2 for video and -1
        // otherwise. Unknown values, including empty strings, return null, and a null str throws
        // on hashCode.
        int i = hashCode != -382745961 ? hashCode != 112202875 ? hashCode == 714893483 && str.equals("nativeDisplay") ? (match = 1) : -1 : str.equals("video") ? (match = 2) : -1 : str.equals("htmlDisplay") ? 0 : match;
        if (i == 0) {
            return CreativeType.HTML_DISPLAY;
        }
        if (i == 1) {
            return CreativeType.NATIVE_DISPLAY;
        }
        if (i != 2) {
            return null;
        }
        return CreativeType.VIDEO;
    }

    public static ImpressionPosition parseOmidPosition(String str) {
        int hashCode = str.hashCode();
        int match = -1;
        // Same hash-then-equals pattern as parseCreativeType. Unlike that method, an unmatched
        // value maps to UNSPECIFIED instead of null.
        int impressionType = hashCode != -1104128070 ? hashCode != 1318088141 ? hashCode == 1988248512 && str.equals("onePixel") ? (match = 2) : -1 : str.equals("definedByJavascript") ? (match = 1) : -1 : str.equals("beginToRender") ? 0 : match;
        switch(impressionType) {
            case 0:
                return ImpressionPosition.BEGIN_TO_RENDER;
            case 1:
                return ImpressionPosition.DEFINED_BY_JAVASCRIPT;
            case 2:
                return ImpressionPosition.ONE_PIXEL;
            default:
                return ImpressionPosition.UNSPECIFIED;
        }
    }

    /**
     * Compares with the literal as receiver, so a null owner safely yields NONE, and any value
     * other than native or javascript also yields NONE.
     */
    public static Owner parseImpressionOwner(String str) {
        return "native".equals(str) ? Owner.NATIVE : "javascript".equals(str) ? Owner.JAVASCRIPT : Owner.NONE;
    }

    /**
     * Standard sRGB decode to linear light: 0.5 becomes ((0.555)/1.055)^2.4 ≈ 0.214, while values
     * up to 0.04045 use the linear segment f/12.92.
     */
    public static float toLinear(float f) {
        return f <= 0.04045f ? f / 12.92f : (float) Math.pow((f + 0.055f) / 1.055f, 2.4000000953674316d);
    }

    /**
     * Inverse of toLinear (sRGB encode). 0.214 returns to about 0.5, and values up to 0.0031308
     * use the linear segment 12.92·f.
     */
    public static float toSrgb(float f) {
        return f <= 0.0031308f ? 12.92f * f : (float) ((Math.pow((double) f, 0.4166666567325592d) * 1.0549999475479126d) - 0.054999999701976776d);
    }

    /**
     * Skips self-suppression because Throwable.addSuppressed throws IllegalArgumentException when
     * a throwable is added to itself.
     */
    public static final void addSuppressedException(Throwable th, Throwable th2) {
        if(th != th2) {
            SuppressionHolder.instance.addSuppressed(th, th2);
        }
    }

    /**
     * Each slot is cleared right after its release, so a second call does nothing and getSession
     * returns null afterwards.
     */
    public static void releaseSessions() {
        VideoPlayerHelper session = currentSession;
        if (session != null) {
            session.release();
            currentSession = null;
        }
        VideoPlayerHelper session2 = fallbackSession;
        if (session2 != null) {
            session2.release();
            fallbackSession = null;
        }
    }

    /**
     * True only when every bit of i2 is set in i: (0b0110, 0b0100) is true, (0b0110, 0b1100) is
     * false, and an i2 of 0 is always true.
     */
    public static final boolean hasFlag(int i, int i2) {
        return (i & i2) == i2;
    }

    /**
     * Blends two ARGB colours by fraction f. RGB is interpolated in linear light and alpha
     * directly, so midpoints don't darken as a plain sRGB average would.
     */
    public static int blendColors(float f, int i, int i2) {
        if(i == i2) {
            return i;
        }
        // Channels are unpacked by shifting and masking, then scaled to 0..1; an alpha byte of
        // 0x80 gives about 0.502.
        float f2 = ((float) ((i >> 24) & 255)) / 255.0f;
        float startRed = toLinear(((float) ((i >> 16) & 255)) / 255.0f);
        float startGreen = toLinear(((float) ((i >> 8) & 255)) / 255.0f);
        float startBlue = toLinear(((float) (i & 255)) / 255.0f);
        float endRed = toLinear(((float) ((i2 >> 16) & 255)) / 255.0f);
        float endGreen = toLinear(((float) ((i2 >> 8) & 255)) / 255.0f);
        float endBlue = toLinear(((float) (i2 & 255)) / 255.0f);
        // Each channel is passed to PathUtils.lerp with the second colour's value, the first
        // colour's value and f, in that order.
        f2 = PathUtils.lerp((((float) ((i2 >> 24) & 255)) / 255.0f), f2, f, f2);
        startRed = PathUtils.lerp(endRed, startRed, f, startRed);
        startGreen = PathUtils.lerp(endGreen, startGreen, f, startGreen);
        startBlue = PathUtils.lerp(endBlue, startBlue, f, startBlue);
        i = Math.round(toSrgb(startRed) * 255.0f);
        i2 = Math.round(toSrgb(startGreen) * 255.0f);
        // Channels are re-encoded to sRGB, rounded to 0..255 and repacked as alpha<<24 | red<<16 |
        // green<<8 | blue.
        return (Math.round(255.0f * toSrgb(startBlue)) | (Math.round(f2 * 255.0f) << 24) | (i << 16) | (i2 << 8));
    }

    /**
     * Linear scan over the current tag's attributes with a case-sensitive, namespace-blind name
     * match. Returns the first match, or null when the attribute is absent.
     */
    public static String getAttributeValue(XmlPullParser xmlPullParser, String str) {
        int attributeCount = xmlPullParser.getAttributeCount();
        for (int i = 0; i < attributeCount; i++) {
            if (xmlPullParser.getAttributeName(i).equals(str)) {
                return xmlPullParser.getAttributeValue(i);
            }
        }
        return null;
    }

    /**
     * If the plain column name is missing, retries with the name in backticks.
     * getColumnIndexOrThrow throws IllegalArgumentException when neither form exists.
     */
    public static int getColumnIndexSafe(Cursor cursor, String str) {
        int columnIndex = cursor.getColumnIndex(str);
        return columnIndex >= 0 ? columnIndex : cursor.getColumnIndexOrThrow("`" + str + "`");
    }

    /**
     * Reads only the cursor's current row, so the caller must have moved it to a valid position.
     * Every column is read with getString and stored under its column name.
     */
    public static DbModel cursorToDbModel(Cursor cursor) {
        DbModel dbModel = new DbModel();
        int length = cursor.getColumnCount();
        for (int i = 0; i < length; i++) {
            dbModel.add(cursor.getColumnName(i), cursor.getString(i));
        }
        return dbModel;
    }

    /**
     * Creates an entity and fills only fields whose column name appears in the table's column map;
     * result columns with no matching field are skipped.
     */
    public static Object cursorToEntity(TableEntity tableEntity, Cursor cursor) throws IllegalAccessException, InstantiationException, InvocationTargetException {
        Object obj = tableEntity.createEntity();
        HashMap columnMap = tableEntity.getColumnMap();
        int columnCount = cursor.getColumnCount();
        for (int i = 0; i < columnCount; i++) {
            ColumnEntity column = (ColumnEntity) columnMap.get(cursor.getColumnName(i));
            if (column != null) {
                column.setValueFromCursor(obj, cursor, i);
            }
        }
        return obj;
    }

    /**
     * Like the other session calls, this silently does nothing unless the flag is on and the
     * runtime is activated; wrapped objects that aren't AdSession are ignored.
     */
    @Override
    public void endSession(IObjectWrapper videoSession) {
        boolean active;
        Flag<Boolean> flag = OmidFlags.enabled;
        // The flag map's value is cast and unboxed directly, so a flag missing from the registry
        // throws a NullPointerException here.
        if(((Boolean) FeatureFlags.registry.flags.get(flag)).booleanValue()) {
            active = OmidRuntime.state.activated;
        }
        else {
            active = false;
        }

        if(active) {
            Object session = ObjectWrapper.unwrap(videoSession);
            if(session instanceof AdSession) {
                ((AdSession) session).finish();
            }
        }
    }

    /**
     * Builds a JavaScript-context session; the argument named overlays supplies the video-events
     * owner, and owner plus the script version form the Partner.
     */
    @Override
    public IObjectWrapper createJavascriptSession(String omidJsServiceScriptVersion, WebView webView,
                                                  String contentUrl,
                                                  String customReferenceData, String overlays, String owner, PositionInfo positionInfo, CreativeInfo creativeInfo,
                                                  String videoPlayerOverlays) {
        Partner partner;
        boolean healthy;
        CreativeType creativeType2;
        String message;
        Owner impressionOwner;
        int disabled = 1;
        Flag<Boolean> flag = OmidFlags.enabled;
        if(((Boolean) FeatureFlags.registry.flags.get(flag)).booleanValue()) {
            if(OmidRuntime.state.activated) {
                disabled = 0;
            }
        }

        if(disabled != 0) {
            return null;
        }

        String videoOwnerError = "Omid js session error; Video events owner unknown for video creative: ";
        partner = Partner.create(owner, omidJsServiceScriptVersion);
        // The impression owner is always parsed from the literal "javascript", so the NONE branch
        // at the end is reached only if parseImpressionOwner changes.
        impressionOwner = OmidSessionHelper.parseImpressionOwner("javascript");
        Owner videoEventsOwner = OmidSessionHelper.parseImpressionOwner(overlays);
        creativeType2 = OmidSessionHelper.parseCreativeType(creativeInfo.type);
        healthy = false;
        // An unparsable creative type aborts with a warning before any session objects are built.
        if(impressionOwner != Owner.NONE) {
            if(creativeType2 == null) {
                message = String.valueOf(creativeInfo);
                Logger.warn("Omid js session error; Unable to parse creative type: ".concat(message));
                return null;
            }

            if(creativeType2 == CreativeType.VIDEO) {
                healthy = true;
            }

            // Non-video creatives proceed regardless of the overlays owner, but video creatives
            // need overlays to be native or javascript.
            if(!healthy || videoEventsOwner != Owner.NONE) {
                AdSessionContext adSessionContext = new AdSessionContext(partner, webView, null, videoPlayerOverlays, ContextType.JAVASCRIPT);
                SessionConfig context = SessionConfig.create(creativeType2, OmidSessionHelper.parseOmidPosition(positionInfo.value), impressionOwner, videoEventsOwner, true);

                // Activation is checked again because it can be switched off between the entry
                // gate and here; in that case this throws IllegalStateException instead of
                // returning null.
                if (OmidRuntime.state.activated) {
                    AdSessionHandle adSession = new AdSessionHandle(context, adSessionContext);
                    return new ObjectWrapper<>(adSession);
                }

                throw new IllegalStateException("Method called before OM SDK activation");
            }

            // String.valueOf turns a null overlays into "null", so only an empty string falls to
            // the bare message below.
            message = String.valueOf(overlays);
            if(message.length() != 0) {
                Logger.warn(videoOwnerError.concat(message));
            }
            else {
                Logger.warn(new String(videoOwnerError));
            }

            return null;
        }

        Logger.warn("Omid js session error; Unable to parse impression owner: javascript");
        return null;
    }

    /**
     * Registers the view as an obstruction with reason NOT_VISIBLE and a fixed "Ad overlay"
     * detail, but only on an activated, enabled runtime.
     */
    @Override
    public void registerFriendlyObstruction(IObjectWrapper videoSession, View friendlyView) {
        boolean active;
        Flag<Boolean> flag = OmidFlags.enabled;
        if(((Boolean) FeatureFlags.registry.flags.get(flag)).booleanValue()) {
            active = OmidRuntime.state.activated;
        }
        else {
            active = false;
        }

        if(active) {
            Object adSession = ObjectWrapper.unwrap(videoSession);
            if(adSession instanceof AdSession) {
                ((AdSession) adSession).addObstruction(friendlyView, ObstructionReason.NOT_VISIBLE, "Ad overlay");
            }
        }

    }

    /**
     * HTML-context counterpart of createJavascriptSession, using a fixed partner name and checking
     * the impression owner before the creative type.
     */
    @Override
    public IObjectWrapper createHtmlSession(String omidJsServiceScriptVersion, WebView webView, String contentUrl, String customReferenceData, String overlays, PositionInfo positionInfo, CreativeInfo creativeInfo, String videoPlayerOverlays) {
        boolean disabled = true;
        SessionConfig sessionConfig;
        Flag<Boolean> flag = OmidFlags.enabled;
        if(((Boolean) FeatureFlags.registry.flags.get(flag)).booleanValue()) {
            if(OmidRuntime.state.activated) {
                disabled = false;
            }
        }

        if(disabled != false) {
            return null;
        }

        // Only omidJsServiceScriptVersion varies the Partner here; the owner has no parameter in
        // this method.
        Partner partner = Partner.create("Google", omidJsServiceScriptVersion);
        Owner videoEventsOwner = OmidSessionHelper.parseImpressionOwner("javascript");
        CreativeType creativeType = OmidSessionHelper.parseCreativeType(creativeInfo.type);

        if (videoEventsOwner == Owner.NONE) {
            Logger.warn("Omid html session error; Unable to parse impression owner: javascript");
            return null;
        }

        if (creativeType == null) {
            String creativeText = String.valueOf(creativeInfo);
            Logger.warn("Omid html session error; Unable to parse creative type: ".concat(creativeText));
            return null;
        }

        boolean isVideo = true;
        Owner impressionOwner = OmidSessionHelper.parseImpressionOwner(overlays);

        if (creativeType != CreativeType.VIDEO) {
            isVideo = false;
        }

        // Video creatives need a parsed owner from overlays, and non-video creatives skip this
        // check.
        if (isVideo && impressionOwner == Owner.NONE) {
            String ownerText = String.valueOf(overlays);
            if (ownerText.length() != 0) {
                Logger.warn("Omid html session error; Video events owner unknown for video creative: ".concat(ownerText));
            } else {
                Logger.warn(new String("Omid html session error; Video events owner unknown for video creative: "));
            }

            return null;
        }

        AdSessionContext adSessionContext = new AdSessionContext(partner, webView, null, videoPlayerOverlays, ContextType.HTML);
        // As in the JavaScript path, the owner parsed from the literal goes third and the one
        // parsed from overlays goes fourth to SessionConfig.create.
        sessionConfig = SessionConfig.create(creativeType, OmidSessionHelper.parseOmidPosition(positionInfo.value), videoEventsOwner, impressionOwner, true);

        if(OmidRuntime.state.activated) {
            AdSessionHandle adSession = new AdSessionHandle(sessionConfig, adSessionContext);
            return new ObjectWrapper<>(adSession);
        }

        throw new IllegalStateException("Method called before OM SDK activation");
    }

    /**
     * Returns false with a warning when the flag is off. Otherwise it initialises the shared
     * runtime once and returns the activated state, so repeated calls return true without
     * re-initialising.
     */
    @Override
    public boolean activate(Context context) {
        SessionRegistry instance;
        Flag<Boolean> flag = OmidFlags.enabled;
        boolean activated = true;
        if(((Boolean) FeatureFlags.registry.flags.get(flag)).booleanValue()) {
            OmidState state = OmidRuntime.state;

            // The activated flag is checked twice, around the application-context null check, and
            // is set before the services are built.
            if(!state.activated) {
                Context applicationContext = context.getApplicationContext();
                Preconditions.requireNonNull(((Object) applicationContext), "Application Context cannot be null");

                if(!state.activated) {
                    state.activated = activated;
                    instance = SessionRegistry.getInstance();
                    Objects.requireNonNull(((Object) instance));
                    FrameTracker frameTracker = new FrameTracker();
                    // The no-argument Handler binds to the calling thread's Looper, so the first
                    // activation must run on a thread that has one (typically the main thread).
                    Handler handler0 = new Handler();
                    instance.service = new SessionServiceImpl(handler0, applicationContext, frameTracker, instance);
                    // The global holders all receive the application context, not the caller's
                    // context, so an Activity passed in isn't retained by these statics.
                    ContextProvider.instance.context = applicationContext.getApplicationContext();

                    WindowManager windowManager = DisplayMetricsHolder.windowManager;
                    DisplayMetricsHolder.density = applicationContext.getResources().getDisplayMetrics().density;
                    DisplayMetricsHolder.windowManager = (WindowManager) (applicationContext.getSystemService("window"));

                    ViewHelper.instance.context = applicationContext.getApplicationContext();
                }
            }

            // Reflects the shared state, so this is true both right after initialisation and on
            // later calls.
            return state.activated;
        }

        Logger.warn("Omid flag is disabled");
        return false;
    }

    /**
     * Attaches the ad view to an AdSession under the same flag-and-activation gate as the other
     * session calls; otherwise it does nothing.
     */
    @Override
    public void registerAdView(IObjectWrapper videoSession, View adView) {
        boolean active = false;
        Flag<Boolean> flag = OmidFlags.enabled;
        if(((Boolean) FeatureFlags.registry.flags.get(flag)).booleanValue()) {
            active = OmidRuntime.state.activated;
        }

        if(active) {
            Object adSession = ObjectWrapper.unwrap(videoSession);
            if (adSession instanceof AdSession) {
                ((AdSession) adSession).attachView(adView);
            }
        }
    }

    /**
     * Checks only the feature flag, not activation, so a version string is returned even before
     * activate.
     */
    @Override
    public String getVersion(Context context) {
        if(!((Boolean) FeatureFlags.registry.flags.get(OmidFlags.enabled))) {
            return null;
        }

        return "a.1.3.3-google_20200416";
    }

    /**
     * Ignores the key constant and returns a snapshot of the analytics settings.
     */
    @Override
    public Object getSessionData() {
        Key<Long> longVar = ConfigKeys.SESSION_TIMEOUT;
        return Analytics.INSTANCE.getSettings().snapshot();
    }

    /**
     * Triggers the impression on an AdSession only when enabled and activated; other wrapped
     * objects are ignored.
     */
    @Override
    public void recordImpression(IObjectWrapper wrapper) {
        boolean active;
        Flag<Boolean> flag = OmidFlags.enabled;
        if(((Boolean) FeatureFlags.registry.flags.get(flag)).booleanValue()) {
            active = OmidRuntime.state.activated;
        }
        else {
            active = false;
        }

        if(active) {
            Object session = ObjectWrapper.unwrap(wrapper);
            if(session instanceof AdSession) {
                ((AdSession) session).impress();
            }
        }

    }

    /**
     * Priority 4 and above (Log.INFO or higher) is always loggable; lower priorities depend on
     * Log.isLoggable for the class's fixed tag.
     */
    public boolean isLoggable(int i2) {
        return 4 <= i2 || Log.isLoggable("FirebaseCrashlytics", i2);
    }

    /**
     * Core and maximum sizes are equal and the queue is unbounded, so the pool never grows past
     * threadCount and extra tasks wait in the queue.
     */
    public ExecutorService createThreadPool(int threadCount, ThreadFactory threadFactory, int keepAliveSeconds) {
        ThreadPoolExecutor threadPoolExecutor = new ThreadPoolExecutor(threadCount, threadCount, keepAliveSeconds,
                TimeUnit.SECONDS, new LinkedBlockingQueue<Runnable>(), threadFactory);
        // Lets idle core threads exit after keepAliveSeconds; ThreadPoolExecutor rejects this with
        // IllegalArgumentException when the keep-alive is zero.
        threadPoolExecutor.allowCoreThreadTimeOut(true);

        // The wrapper hides the ThreadPoolExecutor, so callers cannot cast back and resize or
        // reconfigure the pool.
        return Executors.unconfigurableExecutorService(threadPoolExecutor);
    }

    /**
     * Wraps the object without reading it, so parse errors, if any, surface later inside
     * JsonPayload.
     */
    @Override
    public Object parseJson(JSONObject jSONObject) {
        return new JsonPayload(jSONObject);
    }

    /**
     * Builds the timeline from the constants Long.MIN_VALUE + 1 and 0.
     */
    @Override
    public Timeline createDefaultTimeline() {
        return new DefaultTimeline(-9223372036854775807L, 0L);
    }

    /**
     * Positions pass through unchanged.
     */
    @Override
    public long getAdjustedPosition(long j) {
        return j;
    }

    /**
     * Always reports -1 for the content length, whatever the data spec.
     */
    @Override
    public long getContentLength(DataSpec dataSpec) {
        return -1;
    }

    /**
     * Only logs at debug level; the object passed in is not inspected.
     */
    @Override
    public void onCacheHit(Object obj) {
        Logger.debug("Notification of cache hit successful.");
    }

    /**
     * Load errors are dropped without logging.
     */
    @Override
    public void onLoadError(Throwable th, String str, float f) {
    }

    /**
     * The argument must be a PlaybackController; anything else throws ClassCastException, and null
     * throws NullPointerException.
     */
    @Override
    public void onStartPlayback(Object playbackControl) {
        ((PlaybackController) playbackControl).setReady(true);
    }

    /**
     * Progress updates are ignored.
     */
    @Override
    public void onProgress(long j) {
    }

    /**
     * Failures are dropped without logging.
     */
    @Override
    public void onFailure(Throwable th, String debugMessage) {
    }

    /**
     * Logs a debug line on a cache miss and ignores the throwable.
     */
    @Override
    public void onCacheMiss(Throwable th) {
        Logger.debug("Notification of cache hit failed.");
    }
}
