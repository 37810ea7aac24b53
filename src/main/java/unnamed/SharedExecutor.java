/*
 * Provides one lazily created executor that runs each task synchronously on the calling thread.
 */
package unnamed;

import java.util.concurrent.Executor;

/**
 * Executor that runs each task directly on the calling thread.
 */
public final class SharedExecutor implements Executor {
    public static volatile SharedExecutor INSTANCE;

    public static Executor getInstance() {
        if (INSTANCE != null) {
            return INSTANCE;
        }

        // Double-checked locking on the volatile field means that concurrent first calls end up
        // sharing one instance.
        synchronized (SharedExecutor.class) {
            if (INSTANCE == null) {
                INSTANCE = new SharedExecutor();
            }
        }

        return INSTANCE;
    }

    @Override
    public void execute(Runnable command) {
        command.run();
    }
}
