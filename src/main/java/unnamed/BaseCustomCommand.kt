/*
 * Decides which incoming custom commands a receiver takes, and passes each one through a chain of
 * overridable hooks. It also builds and reads the length-prefixed text fields those commands
 * carry. The filter predicate is the test applied to each command: it either accepts every command
 * with a payload or checks the payload against the config's keyword and minimum length.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import java.util.function.Predicate

/**
 * A receiver of the watch's custom commands, registered with CustomCmdDispatcher. Its
 * [CommandConfig] says which commands it takes: those whose payload (as the watch sends it,
 * without the FF prefix) starts with the config's keyword and is at least `type` bytes long.
 *
 * A matching command goes to [onCustomCmdReceived], which hands it down the chain
 * onResponse, onCustomCmd, onReceive, onCommandReceived, onCommand; a subclass overrides the one
 * it handles.
 */
open class BaseCustomCommand(private val config: CommandConfig? = null) {

    /**
     * False under the config constructor; only the CommandKind constructor can set it.
     */
    private var acceptAll = false

    /** A receiver of every custom command. */
    constructor(kind: CommandKind) : this(null as CommandConfig?) {
        // Built with no config, so with DEFAULT nothing matches, and with CUSTOM every command
        // with a payload does.
        acceptAll = kind == CommandKind.CUSTOM
    }

    enum class CommandKind {
        /** Takes the commands its config names. */
        DEFAULT,

        /** Takes every custom command. */
        CUSTOM
    }

    /** Whether a custom command is one this receiver takes. */
    val filter: Predicate<CustomCmd> = Predicate { cmd ->
        val data = cmd?.param?.paramData
        // A command without payload data never matches, even when acceptAll is set.
        data != null && (acceptAll || config?.matches(data) == true)
    }

    open fun onCustomCmdReceived(device: BluetoothDevice, customCmd: CustomCmd) {
        // Each hook calls the next by default. A subclass that overrides an earlier hook stops the
        // later ones unless it calls super.
        onResponse(device, customCmd)
    }

    open fun onResponse(device: BluetoothDevice, customCmd: CustomCmd) {
        onCustomCmd(device, customCmd)
    }

    open fun onCustomCmd(device: BluetoothDevice, customCmd: CustomCmd) {
        onReceive(device, customCmd)
    }

    open fun onReceive(device: BluetoothDevice, customCmd: CustomCmd) {
        onCommandReceived(device, customCmd)
    }

    open fun onCommandReceived(device: BluetoothDevice, customCmd: CustomCmd) {
        onCommand(device, customCmd)
    }

    /**
     * End of the chain; it does nothing unless overridden.
     */
    open fun onCommand(device: BluetoothDevice, customCmd: CustomCmd) {}

    /**
     * Which custom commands a receiver takes: the payload starts with [keyword] and holds at least
     * [type] bytes. A keyword written with the FF prefix (FF 03) also matches a payload without it.
     */
    open class CommandConfig(val type: Int, val keyword: ByteArray) {

        fun matches(data: ByteArray): Boolean {
            // First the keyword is tried as written, with type as the minimum length.
            if (data.size >= type && startsWith(data, keyword)) return true
            if (keyword.isNotEmpty() && keyword[0] == 0xFF.toByte()) {
                val key = keyword.copyOfRange(1, keyword.size)
                // Without the FF byte the payload is one byte shorter, so the minimum drops by
                // one. For example, keyword FF 03 with type 4 accepts the payload 03 01 02.
                return data.size >= type - 1 && startsWith(data, key)
            }
            return false
        }

        private fun startsWith(data: ByteArray, key: ByteArray): Boolean {
            // A key longer than the payload never matches; an empty key matches any payload.
            if (data.size < key.size) return false
            for (i in key.indices) if (data[i] != key[i]) return false
            return true
        }

        /**
         * Shows the keyword as upper-case hex pairs, for example FF 03.
         */
        override fun toString(): String = "CommandConfig{type=$type, keyword=${keyword.joinToString(" ") { "%02X".format(it) }}}"

        companion object {
            /** The prefix followed by each text as one length byte and its UTF-8 bytes. */
            @JvmStatic
            fun buildBytes(prefix: ByteArray, texts: List<String?>): ByteArray {
                // For example, prefix 01 with the texts ab and null gives 01 02 61 62 00.
                val out = java.io.ByteArrayOutputStream()
                out.write(prefix)
                for (text in texts) {
                    // A null text is written as an empty field with length 0.
                    val bytes = (text ?: "").toByteArray(Charsets.UTF_8)
                    // The length must fit in one byte, so any text bytes past 255 are dropped.
                    val len = minOf(bytes.size, 0xFF)
                    out.write(len)
                    out.write(bytes, 0, len)
                }
                return out.toByteArray()
            }

            /**
             * Reads one length-prefixed field at offset: its bytes and the offset after it. Throws
             * when the data is too short.
             */
            @JvmStatic
            fun readLengthPrefixed(data: ByteArray, offset: Int): Pair<ByteArray, Int> {
                if (offset >= data.size) throw IndexOutOfBoundsException("no length byte at $offset")
                // Masked so the byte is read unsigned: 0x80 means 128, not -128.
                val len = data[offset].toInt() and 0xFF
                val start = offset + 1
                // For example, 5 bytes read from offset 0 with a length byte of 4 fit exactly and
                // return offset 5, where the next field starts.
                if (start + len > data.size) throw IndexOutOfBoundsException("field of $len bytes at $start exceeds ${data.size}")
                return Pair(data.copyOfRange(start, start + len), start + len)
            }
        }
    }
}
