/*
 * Builds handlers on a given looper, asynchronous ones where the platform allows, and exposes a
 * coroutine dispatcher backed by an asynchronous main-looper handler.
 */
package unnamed

import android.os.Build
import android.os.Handler
import android.os.Looper
import android.view.Choreographer
import kotlinx.coroutines.android.asCoroutineDispatcher

internal object MainThreadHandler {

    /**
     * This is null if creating the handler or dispatcher throws, including any reflection failure
     * other than a missing constructor.
     */
    val mainHandler = runCatching {
        createHandler(Looper.getMainLooper(), true).asCoroutineDispatcher()
    }.getOrNull()

    @Volatile
    private var choreographer: Choreographer? = null

    fun createHandler(looper: Looper, async: Boolean): Handler {
        // Messages from an asynchronous handler are not held back by sync barriers. From API 28
        // the public static createAsync is reached through reflection.
        return if (!async) {
            Handler(looper)
        } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // Handler.createAsync is called by reflection
            Handler::class.java.getDeclaredMethod(
                "createAsync",
                Looper::class.java
            ).invoke(null, looper) as Handler
        } else {
            // Below API 28 the hidden three-argument constructor is tried; only
            // NoSuchMethodException falls back to a plain synchronous handler.
            try {
                // Hidden constructor that takes the async flag
                Handler::class.java.getDeclaredConstructor(
                    Looper::class.java,
                    Handler.Callback::class.java,
                    Boolean::class.javaPrimitiveType
                ).newInstance(looper, null, true)
            } catch (e: NoSuchMethodException) {
                // Without that constructor a plain handler is used
                Handler(looper)
            }
        }
    }
}
