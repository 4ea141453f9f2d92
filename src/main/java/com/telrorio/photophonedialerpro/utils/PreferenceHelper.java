/*
 * Wraps a private preferences file named "PreferenceHelper", kept apart from the app's other
 * preference files; the dialer's call key saves the number it calls here under "number".
 */
package com.telrorio.photophonedialerpro.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps string values in one SharedPreferences file of its own.
 */
public class PreferenceHelper {
    private static final String PREFERENCES_NAME = "PreferenceHelper";
    private final SharedPreferences sharedPreferences;

    public PreferenceHelper(Context context) {
        sharedPreferences = context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply returns before the disk write, though getString sees the value at once.
        sharedPreferences.edit().putString(key, value).apply();
    }

    /**
     * An unset key reads as "".
     */
    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }
}
