/*
 * A lazily created singleton whose executor posts every command to the main looper.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import java.util.concurrent.Executor

/**
 * Holds the executor that request progress is reported on: the main thread, so callbacks may
 * touch views.
 */
class ThreadPoolHolder private constructor() {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * post always queues the command, so it runs later even when execute is called on the main
     * thread.
     */
    private val executor: Executor = Executor { command -> mainHandler.post(command) }

    fun getExecutor(): Executor? = executor

    companion object {
        private val holder by lazy { ThreadPoolHolder() }

        @JvmStatic
        fun getInstance(): ThreadPoolHolder = holder
    }
}
