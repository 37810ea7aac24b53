/*
 * Hands out a dispatcher bound to whichever thread calls createDispatcher.
 */
package unnamed

object ThreadProvider {

    fun createDispatcher(): ThreadDispatcher {
        return ThreadBoundDispatcher(Thread.currentThread())
    }
}
