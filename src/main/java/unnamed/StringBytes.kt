/*
 * Converts between strings and byte arrays, both directions in UTF-8.
 */
package unnamed

fun String.toBytes(): ByteArray = this.toByteArray()

fun ByteArray.toText(): String = String(this)
