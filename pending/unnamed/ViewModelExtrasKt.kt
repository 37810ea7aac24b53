package unnamed

import androidx.lifecycle.HasDefaultViewModelProviderFactory

/**
 * Owners without a default factory get EmptyContext instead of creation extras.
 */
fun getCreationExtras(owner: ViewModelStoreOwner): TypedElementContext {
    return if (owner is HasDefaultViewModelProviderFactory) {
        owner.defaultViewModelCreationExtras
    } else TypedElementContext.EmptyContext
}
