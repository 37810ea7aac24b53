package unnamed

/**
 * Returns true when this hint should replace currentState.
 */
internal fun LoadHint.shouldReload(
    currentState: LoadHint?,
    loadType: LoadKind,
): Boolean {
    // No previous hint
    if (currentState == null) return true

    // A primary hint takes over from a secondary one
    if (currentState is LoadHint.Secondary &&
        this is LoadHint.Primary) return true

    // A secondary hint never takes over from a primary one
    if (this is LoadHint.Secondary &&
        currentState is LoadHint.Primary) return false

    // Changed offsets
    if (getFirstOffset() != currentState.getFirstOffset()) return true

    // Differing first or last offsets always trigger a reload.
    if (getLastOffset() != currentState.getLastOffset()) return true

    // Same offsets: compare the distance for this load type
    return currentState.getDistance(loadType) > getDistance(loadType)
}
