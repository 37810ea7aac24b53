package unnamed

/**
 * Returns the number of bytes needed to encode the characters from [beginIndex] to [endIndex]
 * of this string in UTF-8.
 *
 * @throws IllegalArgumentException if the indices are out of range.
 */
fun String.utf8Size(beginIndex: Int = 0, endIndex: Int = length): Long {
  require(beginIndex >= 0) { "beginIndex < 0: $beginIndex" }
  require(endIndex >= beginIndex) { "endIndex < beginIndex: $endIndex < $beginIndex" }
  require(endIndex <= length) { "endIndex > string.length: $endIndex > ${length}" }

  // For "aé€😀" the result is 1 + 2 + 3 + 4 = 10.
  var result = 0L
  var i = beginIndex
  while (i < endIndex) {
    val c = this[i].code

    when {
      // Emit a 7-bit character with 1 byte.
      c < 0x80 -> {
        result++
        i++
      }

      // Emit a 2-byte character with 2 bytes.
      c < 0x800 -> {
        result += 2L
        i++
      }

      // Not a surrogate. Emit 3 bytes.
      c < 0xd800 || c > 0xdfff -> {
        result += 3
        i++
      }

      // Character is a high or low surrogate.
      else -> {
        // A valid pair consists of a high followed by a low surrogate.
        val low = if (i + 1 < endIndex) this[i + 1].code else 0x0
        // An unpaired surrogate counts as one byte, the '?' written in its place.
        if (c > 0xdbff || low < 0xdc00 || low > 0xdfff) {
          // Emit '?'
          result++
          i++
        } else {
          // Emit 4 bytes.
          result += 4L
          // We used two characters (a high and a low surrogate).
          i += 2
        }
      }
    }
  }

  return result
}
