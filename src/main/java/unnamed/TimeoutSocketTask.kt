/*
 * Okio AsyncTimeout that closes the socket when the timeout fires and reports timeouts as
 * SocketTimeoutException.
 */
package unnamed

import java.io.IOException
import java.net.Socket
import java.net.SocketTimeoutException
import java.util.logging.Level

class TimeoutSocketTask(val socket: Socket) : okio.AsyncTimeout() {

    override fun timedOut() {
        try {
            socket.close()
        } catch (e: Exception) {
            SocketLogs.get().log(
                Level.WARNING,
                "Failed to close timed out socket " + socket,
                e
            )
        } catch (e: AssertionError) {
            // AssertionErrors for which AssertUtil.isFatal is false are rethrown; the rest are
            // logged like other close failures.
            if (!AssertUtil.isFatal(e)) throw e
            SocketLogs.get().log(
                Level.WARNING,
                "Failed to close timed out socket " + socket,
                e
            )
        }
    }

    override fun newTimeoutException(e: IOException?): java.io.IOException {
        val ex = SocketTimeoutException("timeout")
        // Keeps the underlying IOException as the cause when there is one.
        if (e != null) ex.initCause(e)
        return ex
    }
}
