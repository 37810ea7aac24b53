// Stand-in for the vendor HTTP library's preference helper: holds the application context and
// keeps the login token in SharedPreferences.
package com.jieli.jl_health_http.util;

import android.content.Context;
import android.content.SharedPreferences;

public class SpUtil {

    private static final String PREFS_NAME = "jl_health_http";
    private static final String KEY_TOKEN = "token";

    private static Context context;

    public static void setContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    public static Context getContext() {
        return context;
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }

    public static void saveToken(String token) {
        prefs().edit().putString(KEY_TOKEN, token).apply();
    }

    public static String getCacheToken() {
        return prefs().getString(KEY_TOKEN, "");
    }
}
