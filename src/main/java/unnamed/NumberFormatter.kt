/*
 * One abstract method; each subclass decides the text for a float value.
 */
package unnamed

/**
 * Turns a number into the text shown for it.
 */
abstract class NumberFormatter {
    abstract fun formatValue(value: Float): String
}
