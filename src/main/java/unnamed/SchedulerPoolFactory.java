package unnamed;

import io.reactivex.internal.schedulers.RxThreadFactory;
import java.util.ArrayList;
import java.util.Map;
import java.util.Properties;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledThreadPoolExecutor;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicReference;

/**
 * Creates ScheduledExecutorService instances and periodically purges the registered ones.
 */
public final class SchedulerPoolFactory {
    /**
     * The purge executor.
     */
    public static final AtomicReference<ScheduledExecutorService> purgeExecutor = new AtomicReference<ScheduledExecutorService>();

    /**
     * The registry of ScheduledThreadPoolExecutors.
     */
    public static final Map<ScheduledThreadPoolExecutor, Object> purgeRegistry = new ConcurrentHashMap<ScheduledThreadPoolExecutor, Object>();

    /**
     * Key Boolean true if purge is enabled. Checks the system property {@code rx2.purge-enabled} once.
     */
    public static final boolean PURGE_ENABLED;
    /**
     * Key Integer with the purge period in seconds. Checks the system property {@code rx2.purge-period-seconds} once.
     */
    public static final int PURGE_PERIOD_SECONDS;

    static {
        // Properties are read once at class load, so later changes to rx2.* system properties have
        // no effect.
        Properties properties = System.getProperties();

        PurgeConfig config = new PurgeConfig();
        config.loadFrom(properties);

        PURGE_ENABLED = config.purgeEnabled;
        PURGE_PERIOD_SECONDS = config.purgePeriodSeconds;

        // When purging is enabled, loading this class starts the purge thread.
        startPurgeThreadIfNeeded();
    }

    /**
     * Creates a ScheduledExecutorService with the given factory.
     * @param threadFactory the thread factory
     * @return the ScheduledExecutorService
     */
    public static ScheduledExecutorService createScheduledExecutor(ThreadFactory threadFactory) {
        ScheduledExecutorService exec = Executors.newScheduledThreadPool(1, threadFactory);
        // Only registered executors are purged of cancelled tasks by PurgeTask.
        registerIfPurgeable(PURGE_ENABLED, exec);
        return exec;
    }

    /**
     * Starts the purge thread if not already started and the purge is enabled via the {@link #PURGE_ENABLED} flag.
     */
    public static void startPurgeThreadIfNeeded() {
        startPurgeThread(PURGE_ENABLED);
    }

    /**
     * If it is a ScheduledThreadPoolExecutor, purgeable and enabled
     * then it is stored in {@link #purgeRegistry}.
     * @param purgeEnable is purging enabled.
     * @param exec the ScheduledExecutorService that has been created
     */
    public static void registerIfPurgeable(boolean purgeEnable, ScheduledExecutorService exec) {
        // Only ScheduledThreadPoolExecutor offers purge(); other implementations are never
        // registered.
        if (purgeEnable && exec instanceof ScheduledThreadPoolExecutor) {

            ScheduledThreadPoolExecutor e = (ScheduledThreadPoolExecutor) exec;

            purgeRegistry.put(e, exec);
        }
    }

    /**
     * Attempts to start the purge thread if not already started and the parameters allow it.
     * @param purgeEnable system property to enable purge thread is set
     */
    public static void startPurgeThread(boolean purgeEnable) {
        if (purgeEnable) {
            // The compare-and-set loop lets exactly one caller install the purge executor. A
            // caller that loses shuts down the executor it just created.
            for (;;) {
                ScheduledExecutorService curr = purgeExecutor.get();
                if (curr != null) {
                    // Another instance was started already.
                    return;
                }

                ScheduledExecutorService next = Executors.newScheduledThreadPool(1, new RxThreadFactory("RxSchedulerPurge"));
                if (purgeExecutor.compareAndSet(curr, next)) {
                    // The first purge runs after one period, then repeats every
                    // PURGE_PERIOD_SECONDS; the default is 1 second.
                    next.scheduleAtFixedRate(new PurgeTask(), PURGE_PERIOD_SECONDS, PURGE_PERIOD_SECONDS, TimeUnit.SECONDS);
                    return;
                } else {
                    // Something else happened, so retry.
                    next.shutdownNow();
                }
            }
        }
    }

    /**
     * Calls {@link ScheduledThreadPoolExecutor#purge()} on known executor services.
     */
    public static final class PurgeTask implements Runnable {
        @Override
        public void run() {
            // Iterates over a snapshot of the keys. Executors registered during the run are purged
            // on the next run, and shut-down ones are dropped from the registry.
            for (ScheduledThreadPoolExecutor e : new ArrayList<ScheduledThreadPoolExecutor>(purgeRegistry.keySet())) {
                if (e.isShutdown()) {
                    purgeRegistry.remove(e);
                } else {
                    e.purge();
                }
            }
        }
    }

    /**
     * Helper class to hold the value loaded from Properties.
     */
    public static final class PurgeConfig {
        public boolean purgeEnabled;
        public int purgePeriodSeconds;

        public void loadFrom(Properties properties) {
            // An absent property means enabled. Any value other than "true", ignoring case,
            // disables purging.
            if (properties.containsKey("rx2.purge-enabled")) {
                purgeEnabled = Boolean.parseBoolean(properties.getProperty("rx2.purge-enabled"));
            } else {
                purgeEnabled = true;
            }

            // The period is read only when purging is enabled; a non-integer value falls back to
            // 1.
            if (purgeEnabled && properties.containsKey("rx2.purge-period-seconds")) {
                try {
                    purgePeriodSeconds = Integer.parseInt(properties.getProperty("rx2.purge-period-seconds"));
                } catch (NumberFormatException ex) {
                    purgePeriodSeconds = 1;
                }
            } else {
                purgePeriodSeconds = 1;
            }
        }
    }
}
