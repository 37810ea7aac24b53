/*
 * Merges state the registry holds for this key with the state of each handle in a lazily created
 * view model. Restoration runs once, and a() clears the flag so the next
 * consumeRestoredStateForKey merges again over whatever was still unconsumed. a() copies any
 * unconsumed restored state first, so a handle's non-empty bundle overwrites an entry under the
 * same key. Consumed keys are removed, and the pending bundle becomes null once it is empty.
 */
package unnamed

import android.os.Bundle
import androidx.lifecycle.m
import androidx.lifecycle.n

/**
 * Saves the state of the SavedStateHandles held by the view model of an owner
 * and hands out the state restored from the registry.
 */
class SavedStateHandlesHolder(
    private val registry: androidx.savedstate.a,
    owner: ViewModelStoreOwner
) : androidx.savedstate.a.c {
    /**
     * Synchronized lazy, so both a() and restoreStateInternal share one view model instance,
     * created on whichever call comes first.
     */
    private val handlesProvider by lazy(mode = LazyThreadSafetyMode.SYNCHRONIZED) {
        n.e(owner)
    }
    private var restored = false
    private var restoredState: Bundle? = null

    override fun a(): Bundle {
        val res = Bundle()
        val pendingState = restoredState
        if (pendingState != null) {
            res.putAll(pendingState)
        }
        for ((key: String, value: m) in getHandles().c()) {
            val savedState = value.c().a()
            // Bundle does not override equals, so this skips only handles that return the shared
            // EMPTY instance itself; an empty but separate bundle is still stored.
            if (savedState != Bundle.EMPTY) {
                res.putBundle(key, savedState)
            }
        }
        // After this, the next consumeRestoredStateForKey reads the registry again and lays its
        // entries over the remaining restored state.
        restored = false
        return res
    }

    /**
     * Returns null when there is no restored state or no bundle under the key; the key is removed,
     * so a second call for it returns null until a restore brings it back.
     */
    fun consumeRestoredStateForKey(key: String): Bundle? {
        restoreStateInternal()

        @Suppress("deprecation")
        val res = restoredState?.getBundle(key)

        restoredState?.remove(key)
        if (restoredState?.isEmpty == true) {
            restoredState = null
        }
        return res
    }

    private fun getHandles(): SavedStateHandlesViewModel = handlesProvider

    private fun restoreStateInternal() {
        if (!restored) {
            val provider = registry
                .b("androidx.lifecycle.internal.SavedStateHandlesProvider")

            val merged = Bundle()
            // Unconsumed keys from an earlier restore are kept, and entries under the same key
            // from the registry's bundle replace them.
            restoredState?.let {
                merged.putAll(it)
            }

            // add the state restored by the registry
            if (provider != null) {
                merged.putAll(provider)
            }
            restoredState = merged
            restored = true
            // create the SavedStateHandlesViewModel immediately
            getHandles()
        }
    }
}
