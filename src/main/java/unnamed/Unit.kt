/*
 * A singleton whose string form is "kotlin.Unit".
 */
package unnamed

object Unit {
    override fun toString() = "kotlin.Unit"
}
