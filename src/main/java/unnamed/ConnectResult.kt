/*
 * Maps RCSP connection codes to results: each entry stores its code, and lookup scans the entries
 * for a match.
 */
package unnamed

import com.jieli.jl_rcsp.interfaces.rcsp.OnRcspCallback

/**
 * Result of the app's link to the watch, as the RCSP connection codes report it
 * (OnRcspCallback.CONNECTION_*).
 */
enum class ConnectResult(val code: Int) {
    Disconnect(OnRcspCallback.CONNECTION_DISCONNECT),
    OK(OnRcspCallback.CONNECTION_OK),
    Failed(OnRcspCallback.CONNECTION_FAILED),
    Connecting(OnRcspCallback.CONNECTION_CONNECTING);

    companion object {
        /** The result for an RCSP connection code; null for a code it does not know. */
        @JvmStatic
        fun from(code: Int): ConnectResult? = entries.firstOrNull { it.code == code }

        /**
         * Alias of from.
         */
        @JvmStatic
        fun fromCode(code: Int): ConnectResult? = from(code)
    }
}
