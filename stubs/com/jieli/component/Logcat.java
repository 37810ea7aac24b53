// Stand-in for the watch vendor's component library (com.jieli.component.Logcat),
// written from this app's calls: writes to the Android log.
package com.jieli.component;

import android.util.Log;

public class Logcat {

    public static void w(String tag, String msg) {
        Log.w(tag, String.valueOf(msg));
    }
}
