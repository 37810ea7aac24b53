// Stand-in for the watch vendor's component library (com.jieli.component.utils.PreferencesHelper),
// written from this app's calls: stores strings in the app's shared preferences.
package com.jieli.component.utils;

import android.content.Context;

public class PreferencesHelper {
    private static final String PREFS_NAME = "preferences_helper";

    public static void putStringValue(Context context, String key, String value) {
        if (context == null) return;
        context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(key, value)
                .apply();
    }

    public static String getStringValue(Context context, String key, String defValue) {
        if (context == null) return defValue;
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE).getString(key, defValue);
    }
}
