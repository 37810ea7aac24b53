/*
 * Wraps Handler posting so each call first removes what is still waiting. Example: posting r with
 * 1000 ms at t=0 and again at t=500 runs r once, at t=1500.
 */
package unnamed

import android.os.Handler

/**
 * Delayed work on a handler, one pending copy at a time: posting a runnable or message that is
 * still waiting replaces it, so a task that re-posts itself (a retry or a ticker) never runs as two
 * loops.
 */
object HandlerScheduler {

    @JvmStatic
    fun post(handler: Handler, runnable: Runnable, delayMillis: Long) {
        handler.removeCallbacks(runnable)
        handler.postDelayed(runnable, delayMillis)
    }

    @JvmStatic
    fun schedule(handler: Handler, runnable: Runnable, delayMillis: Long) = post(handler, runnable, delayMillis)

    @JvmStatic
    fun sendMessage(handler: Handler, what: Int, delayMillis: Long) {
        // Removes every pending message with that what, whatever its payload.
        handler.removeMessages(what)
        handler.sendEmptyMessageDelayed(what, delayMillis)
    }
}
