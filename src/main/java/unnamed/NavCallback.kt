/*
 * Single-method contract: the host hands each NavEvent to onNavEvent.
 */
package unnamed

/**
 * Implemented by a screen that takes navigation events from its host.
 */
interface NavCallback {
    fun onNavEvent(event: NavEvent)
}
