// Stand-in for the watch vendor's component library (com.jieli.component.thread.ThreadManager),
// written from this app's calls: runs posted work on a shared pool of background threads.
package com.jieli.component.thread;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadManager {
    private static volatile ThreadManager instance;

    private final ExecutorService executor = Executors.newCachedThreadPool();

    private ThreadManager() {
    }

    public static ThreadManager getInstance() {
        if (instance == null) {
            synchronized (ThreadManager.class) {
                if (instance == null) {
                    instance = new ThreadManager();
                }
            }
        }
        return instance;
    }

    public void postRunnable(Runnable runnable) {
        executor.execute(runnable);
    }
}
