package unnamed

import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.InternalCoroutinesApi
import kotlinx.coroutines.handleCoroutineException
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.EmptyCoroutineContext

/**
 * Limits parallelism of [dispatcher] to [parallelism] without creating threads of its own.
 * Tasks wait in an internal queue and are run by workers that are dispatched to [dispatcher].
 */
@OptIn(InternalCoroutinesApi::class)
class LimitedParallelDispatcher(
    private val dispatcher: CoroutineDispatcher,
    private val parallelism: Int
) : CoroutineDispatcher(), Runnable, WatchSyncApi {

    /**
     * syncWatchData is forwarded to the wrapped dispatcher if it implements WatchSyncApi;
     * otherwise it goes to getMainDispatcher().
     */
    private val delegate = dispatcher as? WatchSyncApi ?: getMainDispatcher()

    /**
     * Volatile so offerTask can read the count without the lock. Every write happens under the
     * lock.
     */
    @Volatile
    private var runningWorkers = 0

    /** Internal queue of tasks */
    private val taskQueue = LockFreeQueue<Runnable>(false)

    /** Guards changes of [runningWorkers] */
    private val lock = Any()

    override fun dispatch(context: CoroutineContext, block: Runnable) {
        /*
         * If enough workers are running, the task was just offered to them and we are done.
         */
        if (offerTask(block)) {
            return
        }

        // If no slot is free, the task stays queued and a running worker will pick it up.
        if (tryAcquireWorker()) {
            dispatcher.dispatch(this, this)
        }
    }

    override fun dispatchYield(context: CoroutineContext, block: Runnable) {
        /*
         * If enough workers are running, the task was just offered to them and we are done.
         */
        if (offerTask(block)) {
            return
        }
        if (tryAcquireWorker()) {
            dispatcher.dispatchYield(this, this)
        }
    }

    /**
     * Adds a [block] to the [taskQueue].
     *
     * ### Results
     * * Returns `true` if [parallelism] workers are already running, so no new worker is needed.
     * * Returns `false` if the caller should try to add another worker.
     */
    private fun offerTask(block: Runnable): Boolean {
        taskQueue.add(block)
        // This read is unlocked. tryAcquireWorker re-checks the limit under the lock before taking
        // a slot.
        return runningWorkers >= parallelism
    }

    /**
     * Takes a worker slot if fewer than [parallelism] workers are running.
     *
     * ### Results
     * - Returns `true` if caller should dispatch [this] as new worker,
     * - Returns `false` if the parallelism limit is reached.
     */
    private fun tryAcquireWorker(): Boolean {
        synchronized(lock) {
            if (runningWorkers >= parallelism) return false
            ++runningWorkers
            return true
        }
    }

    override fun syncWatchData(time: Long, cont: CancellableContinuation<in Unit>) {
        return delegate.syncWatchData(time, cont)
    }

    /* Worker loop: runs queued tasks until the queue is empty. */
    override fun run() {
        /*
         * A dispatched worker keeps taking tasks from the queue instead of
         * completing after the first one, so queued tasks are not left waiting.
         */
        while (true) {
            // Reset on each outer pass, so the limit of 16 counts tasks since the last drain or
            // re-acquire.
            var loopCounter = 0
            // Lookup and execute blocks from the task queue
            while (true) {
                val task = taskQueue.removeFirst() ?: break
                try {
                    task.run()
                } catch (e: Throwable) {
                    // A failing task is reported and the loop goes on. Otherwise the worker would
                    // end still holding its slot.
                    handleCoroutineException(EmptyCoroutineContext, e)
                }
                if (++loopCounter >= 16 && dispatcher.isDispatchNeeded(this)
                ) {
                    // After 16 tasks, give the underlying dispatcher a turn by re-dispatching this worker.
                    dispatcher.dispatch(this, this)
                    // The slot is not released here. The re-dispatched worker keeps it, so
                    // runningWorkers stays correct.
                    return
                }
            }
            // Queue drained: release the worker, and take it back if tasks arrived meanwhile
            synchronized(lock) {
                // Release and check the queue under the lock. A task queued after the drain is
                // seen here, or its dispatcher sees the freed slot.
                --runningWorkers
                val queuedTasks = taskQueue.size()

                if (queuedTasks == 0) {
                    return
                }
                // Tasks remain, so take the slot back and drain again instead of dispatching a new
                // worker.
                ++runningWorkers
            }
        }
    }
}
