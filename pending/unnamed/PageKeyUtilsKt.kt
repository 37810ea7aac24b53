/*
 * A higher generationId is after and a lower is not; equal generations defer to shouldReload with
 * the load type.
 */
package unnamed

fun GenerationalViewportHint.isAfter(
    previous: GenerationalViewportHint,
    loadType: LoadType
): Boolean = when {
    generationId > previous.generationId -> true
    generationId < previous.generationId -> false
    else -> shouldReload(hint, previous.hint, loadType)
}
