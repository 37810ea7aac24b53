/*
 * Keeps a queue and a single running task, which are only touched inside posts to the main-looper
 * handler, so they need no locks. addTask queues a task and calls runNext, which starts the head
 * task only when none is running. The task's onFinish clears running and starts the next one.
 * Creating the singleton registers the watch callback with RcspManager, so watch events are
 * followed from the first getInstance call on.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import android.os.Handler
import android.os.Looper
import android.util.Log
import androidx.lifecycle.MutableLiveData
import java.util.LinkedList

/**
 * The queue of sync tasks (SyncTaskDirector's and the screens'): tasks run one at a time, in the
 * order they were added, on the main thread; each one is given the scheduler as its FinishListener
 * and the next one starts when it reports it has finished.
 *
 * It also follows the watch: the WatchSystemListeners (SyncTaskDirector) are told when the watch
 * system is ready and when the watch disconnects.
 */
class SyncScheduler private constructor() : FinishListener {

    /** Told when the connected watch's system is ready and when it is gone. */
    interface WatchSystemListener {
        fun onWatchSystemInit()

        fun onWatchSystemStop()
    }

    /**
     * Every change to queue and running is posted here, which keeps them on a single thread.
     */
    private val handler = Handler(Looper.getMainLooper())
    private val queue = LinkedList<SyncTaskBase>()
    /**
     * Non-null from start until onFinish; runNext does nothing while it is set.
     */
    private var running: SyncTaskBase? = null
    /**
     * SyncTaskDirector is listening from construction on.
     */
    private val watchSystemListeners = mutableListOf<WatchSystemListener>(SyncTaskDirector)

    /**
     * Whether the queue is syncing: set true as each task starts and ends, false once the queue is
     * empty. The Health tab's pull-to-refresh ends on true and queues no second sync while it holds.
     */
    val connectionState = MutableLiveData(false)

    private val watchCallback = object : ConnectionCallback() {
        override fun onWatchSystemInit(code: Int) {
            super.onWatchSystemInit(code)
            logger.log(Log.INFO, "onWatchSystemInit : $code")
            // A non-zero code leaves the listeners uninformed.
            if (code != 0) return
            handler.post { for (l in watchSystemListeners) l.onWatchSystemInit() }
        }

        override fun onAppConnectionChanged(device: BluetoothDevice, appConnection: ConnectResult) {
            if (appConnection != ConnectResult.Disconnect) return
            logger.log(Log.INFO, "watch disconnected : ${device.address}")
            handler.post {
                // Waiting tasks are dropped; a running task stays until it calls onFinish.
                queue.clear()
                for (l in watchSystemListeners) l.onWatchSystemStop()
            }
        }
    }

    init {
        RcspManager.getInstance().registerOnWatchCallback(watchCallback)
    }

    /** Queues a task; it starts when the tasks before it have finished. */
    fun addTask(task: SyncTaskBase) {
        handler.post {
            // An exclusive task still waits for the running one. With A running and [B, C]
            // waiting, an exclusive X gives [X, B, C].
            if (task.isExclusive()) queue.addFirst(task) else queue.addLast(task)
            logger.log(Log.DEBUG, "addTask : ${task.name()}, waiting = ${queue.size}")
            runNext()
        }
    }

    fun schedule(task: SyncTaskBase) = addTask(task)

    fun submit(task: SyncTaskBase) = addTask(task)

    /** Queues a task after delayMillis. */
    fun postDelayed(task: SyncTaskBase, delayMillis: Long) {
        // The delay comes before queueing, so the task then also waits its turn.
        handler.postDelayed({ addTask(task) }, delayMillis)
    }

    /** The running task has finished: the next one starts. */
    override fun onFinish() {
        handler.post {
            logger.log(Log.DEBUG, "onFinish : ${running?.name()}")
            running = null
            // Set true before runNext, which turns it false if nothing is left.
            connectionState.value = true
            runNext()
        }
    }

    private fun runNext() {
        if (running != null) return
        val task = queue.pollFirst()
        connectionState.value = task != null
        task ?: return
        running = task
        logger.log(Log.INFO, "start : ${task.name()}")
        // A start that throws is logged and skipped without waiting for its onFinish, and the next
        // task starts at once.
        try {
            task.start()
        } catch (e: Exception) {
            logger.log(Log.ERROR, "${task.name()} failed to start", e)
            running = null
            runNext()
        }
    }

    companion object {
        @JvmField
        val logger = Logger.tag("SyncScheduler")

        /**
         * Built on the first getInstance call; by lazy makes that initialisation thread-safe.
         */
        private val scheduler by lazy { SyncScheduler() }

        @JvmStatic
        fun getInstance(): SyncScheduler = scheduler
    }
}
