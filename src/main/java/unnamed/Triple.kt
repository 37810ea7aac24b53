/*
 * Serializable holder of three values whose text form is just the values in parentheses, e.g. (1,
 * a, true).
 */
package unnamed

import java.io.Serializable

data class Triple<out A, out B, out C>(
    val first: A,
    val second: B,
    val third: C
) : Serializable {
    override fun toString(): String = "($first, $second, $third)"
}
