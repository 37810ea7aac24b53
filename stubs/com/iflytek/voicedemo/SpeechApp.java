// Stand-in for the speech vendor's SDK (iFlytek MSC): the one-time engine set-up the app calls before creating an engine.
package com.iflytek.voicedemo;

import android.content.Context;

public class SpeechApp {
    private static boolean initialized;

    public static synchronized void initializeMsc(Context context) {
        initialized = true;
    }
}
