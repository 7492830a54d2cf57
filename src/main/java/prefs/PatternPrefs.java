package prefs;

import android.content.Context;
import android.content.SharedPreferences;

// Reads the settings of the lock and the player; PatternManager writes them.
public class PatternPrefs {
    public SharedPreferences preferences;

    public PatternPrefs(Context context) {
        preferences = context.getSharedPreferences("orgs.riasatech.videoplayer", Context.MODE_PRIVATE);
    }

    // Whether a pattern with its security question has been set.
    public boolean hasPattern() {
        return preferences.getBoolean("lock_enabled", false);
    }

    public String getQuestion() {
        return preferences.getString("question", "");
    }
}
