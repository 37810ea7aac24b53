package unnamed

/**
 * Wraps one ConnectionState3 in a read-only property for passing around.
 */
class SourceHolder(
    val source: ConnectionState3
)
