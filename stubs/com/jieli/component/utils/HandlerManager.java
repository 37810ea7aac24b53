// Stand-in for the watch vendor's component library (com.jieli.component.utils.HandlerManager),
// written from this app's calls: one shared Handler on the main looper.
package com.jieli.component.utils;

import android.os.Handler;
import android.os.Looper;

public class HandlerManager {
    private static volatile HandlerManager instance;

    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    private HandlerManager() {
    }

    public static HandlerManager getInstance() {
        if (instance == null) {
            synchronized (HandlerManager.class) {
                if (instance == null) {
                    instance = new HandlerManager();
                }
            }
        }
        return instance;
    }

    public Handler getMainHandler() {
        return mainHandler;
    }
}
