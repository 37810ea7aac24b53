/*
 * Converts between ints and big-endian byte arrays and renders bytes as hex text; the short-named
 * functions only forward to intToBytes, bytesToInt and toHexString.
 */
package unnamed

/**
 * Byte helpers for the watch commands: two-byte big-endian numbers (high byte first) and hex text.
 */
object ByteUtils {

    /** The low 16 bits of value as two bytes, high byte first. */
    @JvmStatic
    fun intToBytes(value: Int): ByteArray = byteArrayOf((value shr 8).toByte(), value.toByte())

    @JvmStatic
    fun toBytes(value: Int): ByteArray = intToBytes(value)

    /** The bytes read as one unsigned big-endian number, e.g. {0x07, 0xEA} gives 2026. */
    @JvmStatic
    fun bytesToInt(bytes: ByteArray): Int {
        var result = 0
        for (b in bytes) {
            // Each byte is masked to 0..255 before it is shifted in, so 0xEA adds 234 and not a
            // negative value. With more than four bytes the first ones are shifted out of the Int,
            // and an empty array gives 0.
            result = (result shl 8) or (b.toInt() and 0xFF)
        }
        return result
    }

    @JvmStatic
    fun toInt(bytes: ByteArray): Int = bytesToInt(bytes)

    /** Upper-case hex, two digits a byte, no separators; "" for null. */
    @JvmStatic
    fun toHexString(bytes: ByteArray?): String {
        if (bytes == null) return ""
        val sb = StringBuilder(bytes.size * 2)
        for (b in bytes) {
            sb.append(String.format("%02X", b.toInt() and 0xFF))
        }
        return sb.toString()
    }

    @JvmStatic
    fun bytesToHex(bytes: ByteArray?): String = toHexString(bytes)

    @JvmStatic
    fun toHex(bytes: ByteArray?): String = toHexString(bytes)
}
