/*
 * Unsigned comparison and formatting on signed Int and Long, where flipping the sign bit makes
 * signed order match unsigned order.
 */
package unnamed

fun compareUInt(a: Int, b: Int): Int {
    return (a xor Int.MIN_VALUE).compareTo(b xor Int.MIN_VALUE)
}

fun compareULong(a: Long, b: Long): Int {
    return (a xor Long.MIN_VALUE).compareTo(b xor Long.MIN_VALUE)
}

fun Long.toUnsignedString(): String = toUnsignedStringRadix(10)

fun Long.toUnsignedStringRadix(radix: Int): String {
    if (this >= 0L)
        return toString(radix)

    val radixUl = radix.toLong()
    // For -1L in radix 10, halving and doubling gives 1844674407370955160, and the remainder 15 is
    // at least 10, so the output is 1844674407370955161 followed by 5.
    val quotient: Long = (this ushr 1) / radixUl shl 1
    var rem = this - quotient * radixUl
    val div = if (rem >= radixUl) {
        rem -= radixUl
        quotient + 1L
    }
    else {
        quotient
    }

    val divStr = div.toString(radix)
    val remStr = rem.toString(radix)
    return divStr + remStr
}
