package unnamed

/**
 * A navigation event handed to a NavCallback.
 */
open class NavEvent
