/*
 * Wraps the "app_settings" preferences. Each getInstance call builds a new wrapper instead of
 * returning a shared one.
 */
package preferences;

import android.content.Context;
import android.content.SharedPreferences;

// The app's view settings: view_state (0 grid, 1 list), files_view.
public class PreferenceHelper {
    public final SharedPreferences preferences;

    public PreferenceHelper(Context context) {
        preferences = context.getSharedPreferences("app_settings", Context.MODE_PRIVATE);
    }

    public static PreferenceHelper getInstance(Context context) {
        return new PreferenceHelper(context);
    }

    public void putBoolean(String key, boolean value) {
        // apply writes to disk in the background, so the call returns before the value is stored.
        preferences.edit().putBoolean(key, value).apply();
    }
}
