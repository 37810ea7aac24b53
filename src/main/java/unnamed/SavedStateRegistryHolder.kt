package unnamed

import androidx.savedstate.SavedStateRegistry

/** Interface for a class that has access to a [SavedStateRegistry]. */
interface SavedStateRegistryHolder : ActivityOwner {
    /**
     * Returns the attached [SavedStateRegistry].
     */
    val savedStateRegistry: SavedStateRegistry
}
