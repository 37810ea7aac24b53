/*
 * Passes the optional undelivered-element handler up to AbstractSendChannel and fixes all four
 * buffer-state flags to true, final so subclasses cannot change them.
 */
package unnamed

open class UnlimitedChannel2<E>(
    onUndeliveredElement: ((E) -> Unit)?
) : AbstractSendChannel<E>(onUndeliveredElement) {
    final override val isBufferAlwaysFull: Boolean get() = true
    final override val isBufferFull: Boolean get() = true
    final override val isFullImpl: Boolean get() = true
    final override val isEmptyImpl: Boolean get() = true
}
