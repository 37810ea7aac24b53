/*
 * Converts a duration between the units held by two TimeUnitHolder values; both methods compute
 * the result the same way.
 */
package unnamed

object TimeUnits {
    /**
     * 时间单位转换
     * @param srcValue 源时间
     * @param srcTimeUnit 源时间单位
     * @param tgtTimeUnit 目标时间单位
     */
    @JvmStatic
    fun convertTime(srcValue:Long, srcTimeUnit: TimeUnitHolder, tgtTimeUnit: TimeUnitHolder): Long {
        // The target unit's convert receives the source value and the source unit, so swapping the
        // holders reverses the direction.
        return tgtTimeUnit.timeUnit().convert(srcValue, srcTimeUnit.timeUnit())
    }

    @JvmStatic
    fun convertTimeAlt(srcValue: Long, srcTimeUnit: TimeUnitHolder, tgtTimeUnit: TimeUnitHolder): Long {
        val timeUnit = tgtTimeUnit.timeUnit()
        return timeUnit.convert(srcValue, srcTimeUnit.timeUnit())
    }
}
