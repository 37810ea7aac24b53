/*
 * Maps a connect event's failure reason to a string resource, with a generic not-connected text as
 * the fallback.
 */
package unnamed

import android.content.Context

/** The text shown when reconnecting a record ends without a connection. */
object DisconnectMessages {
    /** Reconnect failure reasons (ReconnectTaskHelper): 9 timed out, 10 link lost or device not found. */
    private const val REASON_TIMEOUT = 9
    private const val REASON_DISCONNECTED = 10

    fun getDisconnectMessage(context: Context, event: ConnectEvent): String {
        // Events other than Failed and Disconnected get -1, which, like any unlisted reason, falls
        // to the generic text.
        val reason = when (event) {
            is ConnectEvent.Failed -> event.reason
            is ConnectEvent.Disconnected -> event.reason
            else -> -1
        }
        val res = when (reason) {
            REASON_TIMEOUT -> R.string.reconnect_timeout
            REASON_DISCONNECTED -> R.string.reconnect_device_lost
            else -> R.string.common_not_connect
        }
        return context.getString(res)
    }
}
