/*
 * The Android log backend of the app's logging contract. TagLogger implements the two abstract log
 * functions of Logger2.Logger, so all its shorthands (d, i, e, ...) end in android.util.Log under
 * its tag. The companion's many factory names all build a new TagLogger on each call, while its
 * own log functions share one logger under DEFAULT_TAG.
 */
package unnamed

import android.util.Log

/**
 * The app's tagged log: every logger writes to android.util.Log under its tag. The factories
 * (tag, withTag, forTag, ...) all hand out a [TagLogger] for the given tag; log() on the
 * companion writes under the default tag.
 */
interface Logger : Logger2.Logger {

    /**
     * Marker interfaces that add no members; TagLogger implements both.
     */
    interface Tagged : Logger

    interface Printer : Logger

    class TagLogger(val tag: String) : Tagged, Printer, AppLog.Logger {

        override fun log(priority: Int, msg: String) {
            // Log.println writes a single record at the given priority, which must be a Log level.
            Log.println(priority, tag, msg)
        }

        override fun log(priority: Int, msg: String, throwable: Throwable?) {
            if (throwable == null) {
                Log.println(priority, tag, msg)
            } else {
                // The trace is joined to the message, so both land in one log record.
                Log.println(priority, tag, msg + '\n' + Log.getStackTraceString(throwable))
            }
        }

        /**
         * Shows the tag when a logger is printed.
         */
        override fun toString(): String = "Logger($tag)"
    }

    companion object {
        const val DEFAULT_TAG = "App"

        /**
         * Used only by the companion's log functions; the factories never return it.
         */
        private val defaultLogger = TagLogger(DEFAULT_TAG)

        @JvmStatic
        fun tag(tag: String): TagLogger = TagLogger(tag)

        @JvmStatic
        fun withTag(tag: String): TagLogger = TagLogger(tag)

        @JvmStatic
        fun forTag(tag: String): TagLogger = TagLogger(tag)

        @JvmStatic
        fun tagged(tag: String): TagLogger = TagLogger(tag)

        @JvmStatic
        fun t(tag: String): TagLogger = TagLogger(tag)

        @JvmStatic
        fun create(tag: String): TagLogger = TagLogger(tag)

        @JvmStatic
        fun getLogger(tag: String): TagLogger = TagLogger(tag)

        @JvmStatic
        fun init(tag: String): TagLogger = TagLogger(tag)

        fun e(tag: String): TagLogger = TagLogger(tag)

        /**
         * Writes under the default tag.
         */
        fun log(priority: Int, msg: String) {
            defaultLogger.log(priority, msg)
        }

        fun log(priority: Int, msg: String, throwable: Throwable?) {
            defaultLogger.log(priority, msg, throwable)
        }
    }
}

/**
 * Shorthand for Logger.tag, used where a logger is declared as `tag("...")`.
 */
fun tag(tag: String): Logger.TagLogger = Logger.tag(tag)
