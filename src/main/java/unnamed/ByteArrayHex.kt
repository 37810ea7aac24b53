package unnamed

/**
 * The bytes as upper-case hex pairs separated by spaces, e.g. "FF 17 01 02 38", for the command
 * log lines.
 */
fun ByteArray.toHexStringSpace(): String = joinToString(" ") { String.format("%02X", it.toInt() and 0xFF) }
