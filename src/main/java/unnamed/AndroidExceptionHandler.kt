/*
 * Coroutine exception handler that, on API 26 and 27, forwards exceptions to the thread
 * pre-handler obtained by reflection. findPreHandler resolves the static Thread method once and
 * stores it in _preHandler, which each handleException call reads.
 */
package unnamed

import android.os.Build
import java.lang.reflect.Method
import java.lang.reflect.Modifier
import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineExceptionHandler

internal class AndroidExceptionHandler : AbstractCoroutineContextElement(CoroutineExceptionHandler), CoroutineExceptionHandler {

    // Looks up Thread.getUncaughtExceptionPreHandler once and caches the result
    fun findPreHandler(): Method? {
        @Suppress("UNCHECKED_CAST")
        val preHandler = _preHandler as Any?
        if (preHandler !== this) return preHandler as Method?
        return try {
            // Only a public static method is kept; any other result, or a reflection error, caches
            // null.
            Thread::class.java.getDeclaredMethod("getUncaughtExceptionPreHandler")
                .takeIf { Modifier.isPublic(it.modifiers) && Modifier.isStatic(it.modifiers) }
        } catch (e: Throwable) { null }.also { _preHandler = it }
    }

    /**
     * Holds this until the first lookup, then the Method or null; a cached null means the lookup
     * failed and is never retried.
     */
    @Volatile
    private var _preHandler: Any?/* = Method | null */ = this // this == "not yet initialized"

    override fun handleException(context: CoroutineContext, exception: Throwable) {
        // Only on API 26 and 27 (Android 8)
        if (Build.VERSION.SDK_INT in 26..27) {
            (findPreHandler()?.invoke(null) as? Thread.UncaughtExceptionHandler)?.uncaughtException(
                Thread.currentThread(), exception)
        }
    }
}
