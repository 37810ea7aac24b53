/*
 * Maps ColumnChartFragment's settings onto three abstract getters. Because each property has a
 * custom getter, the value is read again on every access, so a subclass may return changing
 * values.
 */
package unnamed

/**
 * Column chart whose x-axis labels are given per day by the subclass: getColumnCount is the label
 * interval on the x axis, getRowCount the columns' corner radius, getDayLabels the labels.
 */
abstract class BaseLabelPicker : ColumnChartFragment() {

    abstract fun getColumnCount(): Int

    abstract fun getRowCount(): Int

    abstract fun getDayLabels(): Array<String>

    override val xAxisTickInterval: Int
        get() = getColumnCount()

    override val borderRadius: Int
        get() = getRowCount()

    override fun getCategories(): Array<String> = getDayLabels()
}
