package unnamed

/**
 * Unit conversion interface
 */
interface UnitConverter {

    /**
     * 将 [d] 转换为公制数值
     */
    fun toMetric(d: Double): Double

    /**
     * 将 [metric] 转换为非公制数值
     */
    fun fromMetric(metric: Double): Double

    /**
     * The int value is the stored form, read back by fromValue.
     */
    enum class UnitSystem(val value: Int) {
        Metric(0),      // 公制
        Imperial(1),    // 市制;英制;英美制
        ;

        companion object {

            /**
             * 获取 [UnitSystem]
             *
             * @param systemValue 单位系统值，0-公制
             */
            fun fromValue(systemValue: Int): UnitSystem = when (systemValue) {
                Metric.value -> Metric
                Imperial.value -> Imperial
                else -> Metric
            }
        }
    }

    enum class DistanceUnit { CM, M, KM, KG }
}
