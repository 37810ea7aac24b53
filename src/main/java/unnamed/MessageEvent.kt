package unnamed

/**
 * What [EventListenerAdapter.onEnd] is told when an exchange ends.
 */
open class MessageEvent
