/*
 * Opens the preferences file by a fixed name in MODE_PRIVATE, so only this app reads it.
 */
package com.calrario.appsplash.prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences file.
 */
public class SharedPrefs {

    /**
     * Changing this name points every caller at a new, empty file, and stored values stay behind
     * in the old one.
     */
    private static final String PREFS_NAME = "appzbizz";

    public static SharedPreferences getSharedPreferences(Context context) {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
