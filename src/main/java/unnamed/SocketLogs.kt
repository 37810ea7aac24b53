/*
 * Holds one java.util.logging logger and returns that same instance from every get call.
 */
package unnamed

import java.util.logging.Logger

/**
 * The logger of the socket tasks (TimeoutSocketTask reports there a socket it failed to close).
 */
object SocketLogs {
    private val logger: Logger = Logger.getLogger("unnamed.SocketLogs")

    fun get(): Logger = logger
}
