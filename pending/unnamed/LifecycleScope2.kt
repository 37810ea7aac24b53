package unnamed

/**
 * Scope is tied to the owner's lifecycle.
 */
inline fun ActivityOwner.toCoroutineScope(): LifecycleBoundScope = lifecycle.asCoroutineScope()
