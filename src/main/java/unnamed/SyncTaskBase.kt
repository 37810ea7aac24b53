/*
 * A subclass overrides start and, if needed, name and isExclusive. SyncScheduler reads isExclusive
 * when queueing and name when logging.
 */
package unnamed

/**
 * One job of the sync queue (SyncScheduler). start() does the work, on whatever thread it needs,
 * and calls finishListener.onFinish() once when it is done, whatever the outcome, so the queue
 * moves on. device, watch and deviceManager are the app's link to the watch.
 */
abstract class SyncTaskBase(protected val finishListener: FinishListener) {

    /**
     * Looked up on every read; watch and deviceManager return this same instance.
     */
    protected val device: RcspManager
        get() = RcspManager.getInstance()

    protected val watch: RcspManager
        get() = device

    protected val deviceManager: RcspManager
        get() = device

    /** The task's name in the queue's log. */
    open fun name(): String = javaClass.simpleName

    /** An exclusive task goes ahead of the tasks waiting in the queue. */
    open fun isExclusive(): Boolean = false

    abstract fun start()
}
