package unnamed

/**
 * An event passed to [EventListenerAdapter.onEvent] while an exchange runs.
 */
open class EventNotice
