/*
 * Instances compare by identity, and Symbol("end") prints as <end>.
 */
package unnamed

/**
 * A named marker value, printed as its name in angle brackets.
 */
class Symbol(@JvmField val symbol: String) {
    override fun toString(): String = "<$symbol>"
}
