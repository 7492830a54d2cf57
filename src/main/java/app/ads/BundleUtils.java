/*
 * Static helpers that read or write Bundle entries, skipping the write when the list is null or
 * the enable flag is false.
 */
package app.ads;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public final class BundleUtils {
  public static Bundle getOrCreateBundle(Bundle bundle, String key) {
    Bundle val = bundle.getBundle(key);
    // A missing entry yields a fresh Bundle that is not stored back into the given bundle.
    return val == null ? new Bundle() : val;
  }

  public static void putStringList(Bundle bundle, String key, List<String> list) {
    if (list != null) {
      bundle.putStringArrayList(key, new ArrayList<>(list));
    }
  }

  public static void putBooleanIf(Bundle bundle, String key, Boolean val, boolean enabled) {
    if (enabled) {
      // When enabled, val is unboxed, so it must be non-null.
      bundle.putBoolean(key, val);
    }
  }

  public static void putIntIf(Bundle b, String key, Integer val, boolean enabled) {
    if (enabled) {
      b.putInt(key, val);
    }
  }
}
