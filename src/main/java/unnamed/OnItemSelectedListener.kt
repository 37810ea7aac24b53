/*
 * A single-method functional interface, so a Kotlin lambda can implement it.
 */
package unnamed

/** Told the value (or wheel index) a picker has selected. */
fun interface OnItemSelectedListener {
    fun onItemSelected(index: Int)
}
