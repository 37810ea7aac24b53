/*
 * A namespace for the log interface: implementers supply the two log functions and get every
 * shorthand as a default method.
 */
package unnamed

import android.util.Log

/**
 * Holds the logger contract that callbacks, repositories and tasks type their loggers with.
 */
object Logger2 {

    /**
     * Writes log lines under one tag; priority is an android.util.Log level (Log.DEBUG = 3,
     * Log.INFO = 4, Log.ERROR = 6, ...). The other calls all end in the two log() functions.
     */
    interface Logger {

        /**
         * One of the two functions every implementer must supply.
         */
        fun log(priority: Int, msg: String)

        /**
         * The throwable's stack trace, if any, is written after the message.
         */
        fun log(priority: Int, msg: String, throwable: Throwable?)

        /**
         * These forms and the priority-taking v and e pass the priority through unchanged, so the
         * name does not set the level: v(Log.ERROR, ...) logs at ERROR.
         */
        fun logWithError(priority: Int, msg: String, throwable: Throwable?) = log(priority, msg, throwable)

        fun logThrowable(priority: Int, msg: String, throwable: Throwable?) = log(priority, msg, throwable)

        fun logException(priority: Int, msg: String, throwable: Throwable?) = log(priority, msg, throwable)

        fun v(priority: Int, msg: String, throwable: Throwable?) = log(priority, msg, throwable)

        fun e(priority: Int, msg: String, throwable: Throwable?) = log(priority, msg, throwable)

        fun write(priority: Int, msg: String) = log(priority, msg)

        fun u(priority: Int, msg: String) = log(priority, msg)

        /**
         * Only the one-argument forms fix the level themselves.
         */
        fun d(msg: String) = log(Log.DEBUG, msg)

        fun i(msg: String) = log(Log.INFO, msg)

        fun e(msg: String) = log(Log.ERROR, msg)

        /**
         * The message is built only when called.
         */
        fun d(msg: () -> String) = log(Log.DEBUG, msg())

        /**
         * The lambda always runs and the result is logged at ERROR; no level check can skip
         * building it.
         */
        fun e(throwable: Throwable?, msg: () -> String) = log(Log.ERROR, msg(), throwable)
    }
}
