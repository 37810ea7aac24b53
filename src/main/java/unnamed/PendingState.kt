package unnamed

/**
 * A state that has not completed yet; [ActiveStatus] is its running case.
 */
interface PendingState
