/*
 * Gives chart entries a mutable x position, starting at 0f, which subclasses may override.
 */
package unnamed

/**
 * A chart entry at position [x].
 */
open class BaseEntry {
    open var x: Float = 0f
}
