/*
 * Pairs a ViewportHint with an integer generation id, compared by value.
 */
package unnamed

internal data class GenerationalViewportHint(
    val generationId: Int,
    val hint: ViewportHint
)
