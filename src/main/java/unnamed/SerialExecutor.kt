/*
 * Runs submitted tasks one at a time, in submission order, on a delegate executor. Each task is
 * wrapped so that when it ends, even by throwing, the next queued wrapper is handed to the
 * delegate; activeTask is non-null while a wrapper is in flight.
 */
package unnamed

import java.util.ArrayDeque
import java.util.concurrent.Executor

class SerialExecutor(private val delegate: Executor) : Executor {
    private val tasks: ArrayDeque<Runnable> = ArrayDeque()
    private var activeTask: Runnable? = null
    private val lock = Any()

    override fun execute(command: Runnable) {
        synchronized(lock) {
            tasks.offer(Runnable { runAndScheduleNext(command, this@SerialExecutor) })
            // If a task is already running, its finally step will pick up this one.
            if (activeTask == null) {
                scheduleNext()
            }
        }
    }

    private fun runAndScheduleNext(command: Runnable, serialExecutor: SerialExecutor) {
        try {
            command.run()
        } finally {
            serialExecutor.scheduleNext()
        }
    }

    private fun scheduleNext() {
        synchronized(lock) {
            // poll returns null on an empty queue, which clears activeTask so the next execute
            // restarts the chain.
            activeTask = tasks.poll()?.also {
                delegate.execute(it)
            }
        }
    }
}
