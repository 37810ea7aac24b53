/*
 * An exception that carries only a coroutine context, which it prints as its message.
 */
package unnamed

import kotlin.coroutines.CoroutineContext

/**
 * Added to a reported exception as a suppressed one, so the report shows the coroutine context the
 * failure happened in. It has no stack trace of its own.
 */
class ContextReporter(private val context: CoroutineContext) : RuntimeException() {
    override fun getLocalizedMessage(): String = context.toString()

    /**
     * Throwable's constructor calls this; an empty trace keeps creation cheap and the report
     * short.
     */
    override fun fillInStackTrace(): Throwable {
        stackTrace = emptyArray()
        return this
    }
}
