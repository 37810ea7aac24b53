package unnamed

/**
 * One bar of a bar chart at [x] with height [y]; a stacked bar also carries the values of its
 * segments in [yVals].
 */
class BarEntry(val x: Float, val y: Float, val yVals: FloatArray? = null) {

    /**
     * The size of the negative segments together (0 for a bar without segments), so negative
     * segments can be stacked down from minus this sum.
     */
    val negativeSum: Float = 0f - (yVals?.filter { it < 0f }?.sum() ?: 0f)
}
