/*
 * Lazily creates one coroutine scope per Lifecycle, backed by a SupervisorJob on the immediate
 * main dispatcher and cached in internalScopeRef, so every caller gets the same instance.
 */
package unnamed

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.LifecycleCoroutineScopeImpl
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

val Lifecycle.lifecycleScope: LifecycleCoroutineScope
    get() {
        val existing = internalScopeRef.get() as LifecycleCoroutineScopeImpl?
        if (existing != null) {
            return existing
        }
        val newScope = LifecycleCoroutineScopeImpl(
            this,
            SupervisorJob() + Dispatchers.Main.immediate
        )
        do {
            // Only the compare-and-set winner registers its scope. A losing caller drops its own
            // unregistered scope and returns the stored one, and loops again if the slot reads
            // null.
            if (internalScopeRef.compareAndSet(null, newScope)) {
                newScope.register()
                return newScope
            }
            val current = internalScopeRef.get() as LifecycleCoroutineScopeImpl?
            if (current != null) {
                return current
            }
        } while (true)
    }
