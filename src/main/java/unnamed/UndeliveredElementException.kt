package unnamed

/**
 * Thrown when the handler for an element that could not be delivered fails; the handler's failure is the cause.
 */
class UndeliveredElementException(message: String, cause: Throwable) : RuntimeException(message, cause)
