/*
 * An immutable chart point: c, e and g return the values given to the constructor.
 */
package unnamed

/**
 * A highlighted value: its x ([e]) and y ([g]) and the index of its data set ([c]).
 */
class Highlight(private val x: Float, private val y: Float, private val dataSetIndex: Int) {
    fun c(): Int = dataSetIndex

    fun e(): Float = x

    fun g(): Float = y
}
