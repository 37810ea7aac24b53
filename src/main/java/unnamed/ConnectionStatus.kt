/*
 * Three-state view of the RCSP connection codes: fromCode accepts only codes the entries store,
 * while fromValue also folds the failed code into Disconnected.
 */
package unnamed

import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspCallback

/**
 * Bluetooth connection state of a device record. Its code is the RCSP connection code; a failed
 * connection leaves the device disconnected.
 */
enum class ConnectionStatus(val code: Int) {
    Disconnected(OnRcspCallback.CONNECTION_DISCONNECT),
    Connected(OnRcspCallback.CONNECTION_OK),
    Connecting(OnRcspCallback.CONNECTION_CONNECTING);

    companion object {
        /** The state for a stored code (see [code]); null for a code it does not know. */
        @JvmStatic
        fun fromCode(code: Int): ConnectionStatus? = entries.firstOrNull { it.code == code }

        /** The state an RCSP/Bluetooth connection event leaves the device in. */
        @JvmStatic
        fun fromValue(status: Int): ConnectionStatus? =
            if (status == OnRcspCallback.CONNECTION_FAILED) Disconnected else fromCode(status)
    }
}
