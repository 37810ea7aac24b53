// Stand-in for the watch vendor's RCSP SDK: its log helper (writes to android.util.Log).
package com.jieli.jl_rcsp.util;

import android.util.Log;

public final class JL_Log {
    private JL_Log() {
    }

    public static void d(String tag, String msg) { Log.d(tag, String.valueOf(msg)); }
    public static void i(String tag, String msg) { Log.i(tag, String.valueOf(msg)); }
    public static void w(String tag, String msg) { Log.w(tag, String.valueOf(msg)); }
    public static void e(String tag, String msg) { Log.e(tag, String.valueOf(msg)); }
}
