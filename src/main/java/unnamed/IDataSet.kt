/*
 * Generic over the entry type, so the lookup hands back the set's own entry subtype. Because the
 * offsets call may change the ranges, ranges read after it match the current layout.
 */
package unnamed

/**
 * One data set of a chart as [HighlightData] reads it: its value ranges, the axis it is plotted
 * against, its size and its entries.
 */
interface IDataSet<E : Entry> {
    /** The largest y value. */
    fun f(): Float

    /** The smallest y value. */
    fun r(): Float

    /** The largest x value. */
    fun T(): Float

    /** The smallest x value. */
    fun d(): Float

    fun a0(): YAxis.AxisDependency

    /** Takes the chart's left and right offsets; the set's ranges may change with them. */
    fun P(offsetLeft: Float, offsetRight: Float)

    /** The number of entries. */
    fun b0(): Int

    /** The entry at x, closest to y, or null when there is none. */
    fun j(x: Float, y: Float): E?
}
