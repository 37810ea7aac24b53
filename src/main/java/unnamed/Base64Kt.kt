/*
 * Converts byte arrays to Base64 text and back. Encoding takes three bytes at a time, maps each
 * 6-bit group through a 64-entry alphabet and pads the last group with '='. Decoding accepts
 * either alphabet and packs 6-bit values into an accumulator. It emits three bytes per four
 * symbols, then flushes any partial group.
 */
package unnamed

import java.util.Arrays

/**
 * Output is always a multiple of four characters: 4 input bytes give ((4 + 2) / 3) * 4 = 8, one
 * full group plus a padded group for the last byte.
 */
fun ByteArray.encode(map: ByteArray = STANDARD_ALPHABET): String {
    var bytes: ByteArray = this
    val len: Int = bytes.size
    val base64: ByteArray = ByteArray(((len + 2) / 3) * 4)

    val chunk = len - len % 3
    var j = 0
    var i = 0

    while (i < len - (len % 3)) {
        val num1 = bytes[i++].toInt() and 0xff
        val num2 = bytes[i++].toInt() and 0xff
        val num3 = bytes[i++].toInt() and 0xff

        base64[j++] = map[num1 shr 2 and 0x3F]
        base64[j++] = map[num1 shl 4 and 0x30 or (num2 shr 4 and 0x0F)]
        base64[j++] = map[num2 shl 2 and 0x3C or (num3 shr 6 and 0x03)]
        base64[j++] = map[num3 and 0x3F]
    }

    val remaining = len - chunk
    // One leftover byte yields two symbols and two '='. Two leftover bytes yield three symbols and
    // one '='. Zero leftovers write nothing, since the array is already full.
    when (remaining) {
        1 -> {
            val num1 = bytes[chunk].toInt() and 0xff
            base64[j++] = map[num1 shr 2 and 0x3F]
            base64[j++] = map[num1 shl 4 and 0x30]
            base64[j++] = '='.toByte() // padding
            base64[j++] = '='.toByte() // padding
        }
        2 -> {
            val num1 = bytes[chunk].toInt() and 0xff
            val num2 = bytes[chunk + 1].toInt() and 0xff
            base64[j++] = map[num1 shr 2 and 0x3F]
            base64[j++] = map[num1 shl 4 and 0x30 or (num2 shr 4 and 0x0F)]
            base64[j++] = map[num2 shl 2 and 0x3C]
            base64[j++] = '='.toByte() // padding
        }
    }
    return base64.decodeToString()
}


/**
 * Returns null when a character outside both alphabets and the whitespace set appears, or when
 * only one symbol is left over at the end.
 */
fun String.decode(): ByteArray? {
    var base64 = this

    val len = base64.length

    // Trailing padding and whitespace are not decoded
    var i = len
    while (i > 0) {
        val charAt = base64[i - 1]
        if (charAt == '=' || charAt == '\n' || charAt == '\r' || charAt == ' ' || charAt == '\t') {
            i--
        } else {
            break
        }
    }


    // Upper bound taken from the trimmed length: "TWE=" trims to i = 3, giving 3 * 6 / 8 = 2
    // bytes. Interior whitespace is counted here, so the buffer can exceed what gets written and
    // is cut down on return.
    val bytesNeeded = (i * 6L / 8L).toInt()
    val bytesDecoded = ByteArray(bytesNeeded)
    var accum = 0
    var accumLen = 0
    var bytesDecodedCount = 0

    for (x in 0 until i) {
        var num: Int = base64[x].toInt()
        when (num) {
            in 'A'.toInt()..'Z'.toInt() -> { num -= 'A'.toInt() }
            in 'a'.toInt()..'z'.toInt() -> { num = (num - 'a'.toInt()) + 26 }
            in '0'.toInt()..'9'.toInt() -> { num = (num - '0'.toInt()) + 52 }
            '+'.toInt(), '-'.toInt() -> { num = 62 }
            '/'.toInt(), '_'.toInt() -> { num = 63 }
            '\n'.toInt(), '\r'.toInt(), ' '.toInt(), '\t'.toInt() -> { continue }
            else -> return null
        }

        accum = accum shl 6 or (num.toInt() and 0x000000FF)
        accumLen++
        if (accumLen % 4 == 0) {
            bytesDecoded[bytesDecodedCount++] = (accum shr 16).toByte()
            bytesDecoded[bytesDecodedCount++] = (accum shr 8).toByte()
            bytesDecoded[bytesDecodedCount++] = accum.toByte()
        }
    }

    // Leftover symbols are shifted up to fill 24 bits. Two symbols carry 12 bits and give one
    // byte, and three carry 18 bits and give two. A single symbol holds only 6 bits and cannot
    // form a byte.
    when (accumLen % 4) {
        1 -> {
            return null
        }
        2 -> {
            accum = accum shl 12
            bytesDecoded[bytesDecodedCount++] = (accum shr 16).toByte()
        }
        3 -> {
            accum = accum shl 6
            bytesDecoded[bytesDecodedCount++] = (accum shr 16).toByte()
            bytesDecoded[bytesDecodedCount++] = (accum shr 8).toByte()
        }
    }
    return if (bytesDecodedCount == bytesDecoded.size) {
        bytesDecoded
    } else {
        Arrays.copyOf(bytesDecoded, bytesDecodedCount)
    }
}

@JvmField
val STANDARD_ALPHABET: ByteArray = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz" + "0123456789" + "+/").encodeToByteArray()

@JvmField
val URL_SAFE_ALPHABET: ByteArray = ("ABCDEFGHIJKLMNOPQRSTUVWXYZ" + "abcdefghijklmnopqrstuvwxyz" + "0123456789" + "-_").encodeToByteArray()
