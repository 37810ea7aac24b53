/*
 * Runs callbacks once, when a lifecycle reaches a chosen event. from takes the lifecycle of an
 * ActivityOwner, and each onEnd call adds its own observer, which removes itself before running
 * its action.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import kotlin.Unit

/** A scope that ends when an owner's lifecycle reaches one event, e.g. ON_DESTROY. */
class LifecycleScopes private constructor(
    private val lifecycle: Lifecycle,
    private val endEvent: Lifecycle.Event
) {
    /** Runs action once, when the end event arrives. Call it on the main thread. */
    fun onEnd(action: () -> Unit) {
        lifecycle.addObserver(object : LifecycleEventObserver {
            override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
                if (event == endEvent) {
                    // Removing first means the action runs once even if the event comes again, and
                    // the action may add observers of its own.
                    lifecycle.removeObserver(this)
                    action()
                }
            }
        })
    }

    companion object {
        /**
         * Static for Java callers: LifecycleScopes.from(owner, event).
         */
        @JvmStatic
        fun from(owner: ActivityOwner, endEvent: Lifecycle.Event): LifecycleScopes =
            LifecycleScopes(owner.getLifecycle(), endEvent)
    }
}
