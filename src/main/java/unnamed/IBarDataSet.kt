/*
 * Valid indexes run from 0 up to entryCount minus one; a gap comes back as null.
 */
package unnamed

/**
 * The bars of one data set of a bar chart, read by index ([BarBuffer.feedData]).
 */
interface IBarDataSet {
    val entryCount: Int

    /**
     * @return the entry at [index], or null when there is none
     */
    fun getEntryForIndex(index: Int): BarEntry?
}
