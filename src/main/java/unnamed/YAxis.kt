/*
 * Holds no state; it only nests the choice between a left and a right axis.
 */
package unnamed

/**
 * A value axis of a chart.
 */
class YAxis {
    /**
     * Which of the two value axes a data set is plotted against.
     */
    enum class AxisDependency {
        LEFT, RIGHT
    }
}
