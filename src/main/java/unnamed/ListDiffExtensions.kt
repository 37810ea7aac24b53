/*
 * Property forms of an IndexedCollection's first and last index, plus an upper-only clamp:
 * 7.clamp(5) is 5, 3.clamp(5) stays 3.
 */
package unnamed

/**
 * Property-style bounds of an [IndexedCollection] and an upper clamp, as [ListDiffHelper] reads them.
 */
internal val IndexedCollection<*>.firstIndex: Int get() = getFirstIndex()

/**
 * Calls getLastIndex on every read; nothing is cached.
 */
internal val IndexedCollection<*>.lastIndex: Int get() = getLastIndex()

/**
 * This value, or [max] when it is larger.
 */
internal fun Int.clamp(max: Int): Int = if (this > max) max else this
