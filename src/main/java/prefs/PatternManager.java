/*
 * Saves the lock and resume settings into the preferences file PatternPrefs opens, writing through
 * that object's preferences.
 */
package prefs;

import android.content.Context;

import prefs.PatternPrefs;

// Writes the settings that PatternPrefs reads.
public class PatternManager {
    public PatternPrefs patternPrefs;

    public PatternManager(Context context) {
        patternPrefs = new PatternPrefs(context);
    }

    public void setResumeMode(String mode) {
        patternPrefs.preferences.edit().putString("resume_video", mode).apply();
    }

    public void savePattern(String pattern) {
        patternPrefs.preferences.edit().putString("pattern-string", pattern).apply();
    }

    public void setLockEnabled(boolean enabled) {
        // PatternPrefs.hasPattern reads this key, so setting it true makes a pattern count as set;
        // apply changes memory at once and writes the file in the background.
        patternPrefs.preferences.edit().putBoolean("lock_enabled", enabled).apply();
    }
}
