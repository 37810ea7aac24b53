/*
 * Gives RxJava a scheduler that posts work to the main looper; the handler and scheduler are built
 * once, when the object is first used.
 */
package unnamed

import android.os.Handler
import android.os.Looper
import io.reactivex.Scheduler
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.Executor

/** An Rx scheduler that runs its work on the main thread, through the main looper. */
object MainThreadSchedulers {
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * Each task is posted as a handler message, so it runs later on the main thread, even when it
     * was scheduled from there.
     */
    private val mainThread: Scheduler = Schedulers.from(Executor { command -> mainHandler.post(command) })

    @JvmStatic
    fun mainThread(): Scheduler = mainThread
}
