/*
 * A single shared object compared by identity; no other instance equals it.
 */
package unnamed

/**
 * Marker that stands for "no value yet", so that null stays usable as a real value.
 */
object NullSurrogate {
    @JvmField
    val NULL = Any()
}
