package unnamed

/**
 * Parses the [String] as a signed [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toIntOrNull(): Int? = toIntOrNull(radix = 10)

/**
 * Parses the [String] as an [Int] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 *
 * @param radix the base to use for conversion.
 */
public fun String.toIntOrNull(radix: Int): Int? {
    require(radix in Character.MIN_RADIX..Character.MAX_RADIX)

    val length = this.length
    if (length == 0) return null

    var start: Int
    val limit: Int
    val firstChar = this[0]
    // '+' and '-' sort below '0', so only they can be signs here. Any other character below '0' is
    // rejected.
    if (firstChar < '0') { // possible leading sign
        if (length == 1) return null
        start = 1
        if (firstChar == '-') {
            // Digits are accumulated as a negative number because MIN_VALUE has no positive
            // counterpart, so "-2147483648" parses without overflow.
            limit = Int.MIN_VALUE
        } else if (firstChar == '+') {
            limit = -Int.MAX_VALUE
        } else {
            return null
        }
    } else {
        start = 0
        limit = -Int.MAX_VALUE
    }

    // bound for the largest radix (36); the exact bound is computed only when it is reached
    val limitForMaxRadix = (-Int.MAX_VALUE) / 36
    var limitBeforeMul = limitForMaxRadix
    var result = 0

    while (start < length) {
        val digit = Character.digit(this[start], radix)
        if (digit < 0) return null
        // This is a cheap check against the radix-36 bound. Only when it is crossed is the exact
        // limit / radix computed, and only once.
        if (result < limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                limitBeforeMul = limit / radix
                if (result < limitBeforeMul) {
                    return null
                }
            } else {
                return null
            }
        }
        result *= radix
        // This tests result - digit >= limit without the subtraction itself overflowing.
        if (result < limit + digit) {
            return null
        }
        result -= digit
        start++
    }

    // The result is negated back unless the input began with '-'.
    return if (firstChar == '-') result else -result
}

/**
 * Parses the [String] as a signed [Long] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 */
public fun String.toLongOrNull(): Long? = toLongOrNull(radix = 10)

/**
 * Parses the [String] as a [Long] number and returns the result
 * or `null` if the string is not a valid representation of a number.
 *
 * @param radix the base to use for conversion.
 */
public fun String.toLongOrNull(radix: Int): Long? {
    require(radix in Character.MIN_RADIX..Character.MAX_RADIX)

    val length = this.length
    if (length == 0) return null

    var start: Int
    val limit: Long
    val firstChar = this[0]
    // This uses the same negative-accumulation scheme as the Int version, with Long bounds.
    if (firstChar < '0') { // possible leading sign
        if (length == 1) return null
        start = 1
        if (firstChar == '-') {
            limit = Long.MIN_VALUE
        } else if (firstChar == '+') {
            limit = -Long.MAX_VALUE
        } else {
            return null
        }
    } else {
        start = 0
        limit = -Long.MAX_VALUE
    }

    // bound for the largest radix (36); the exact bound is computed only when it is reached
    val limitForMaxRadix = (-Long.MAX_VALUE) / 36
    var limitBeforeMul = limitForMaxRadix
    var result = 0L

    while (start < length) {
        val digit = Character.digit(this[start], radix)
        if (digit < 0) return null
        if (result < limitBeforeMul) {
            if (limitBeforeMul == limitForMaxRadix) {
                limitBeforeMul = limit / radix
                if (result < limitBeforeMul) {
                    return null
                }
            } else {
                return null
            }
        }
        result *= radix
        if (result < limit + digit) {
            return null
        }
        result -= digit
        start++
    }

    return if (firstChar == '-') result else -result
}
