/*
 * Tells whether a key exists in the "prefs" preferences, whatever its value or type.
 */
package storage;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefsStore {
    public static PrefsStore instance;
    public final SharedPreferences preferences;

    public PrefsStore(Context context) {
        preferences = context.getSharedPreferences("prefs", Context.MODE_PRIVATE);
    }

    public boolean hasValue(String key) {
        return preferences.contains(key);
    }
}
