/*
 * Lets code without a context reach the application context through AppConfig2 and ask whether the
 * app is in the foreground; getInstance returns the object itself for Java callers.
 */
package unnamed

import android.content.Context
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ProcessLifecycleOwner

/**
 * The running app as code without a context of its own sees it: its context (the application
 * HealthApplication attached to AppConfig2) and whether it is in the foreground.
 */
object AppRuntime {

    /** Whether any of the app's activities is started, as the process lifecycle tells. */
    object LifecycleTracker {
        /**
         * STARTED or RESUMED counts as foreground; the process lifecycle leaves STARTED only a
         * short while after the last activity stops.
         */
        fun isForeground(): Boolean =
            ProcessLifecycleOwner.get().lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)
    }

    @JvmStatic
    fun getInstance(): AppRuntime = this

    fun context(): Context = AppConfig2.getInstance().getContext()

    fun lifecycleTracker(): LifecycleTracker = LifecycleTracker
}
