/*
 * Identifies a chart report by range and type. equals also requires the exact same runtime class,
 * so a base key never equals a subclass key with the same fields; hashCode mixes the three fields
 * with multiplier 31.
 */
package unnamed

/**
 * Key of a cached chart report: the queried range and the report type. Two keys of the same
 * class with the same range and type are equal, whoever asked.
 */
open class ChartKey(
    @JvmField val startTime: Long,
    @JvmField val endTime: Long,
    @JvmField val type: Int,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other == null || other.javaClass != javaClass) return false
        other as ChartKey
        return startTime == other.startTime && endTime == other.endTime && type == other.type
    }

    override fun hashCode(): Int {
        var result = startTime.hashCode()
        result = 31 * result + endTime.hashCode()
        result = 31 * result + type
        return result
    }

    override fun toString(): String =
        "${javaClass.simpleName}(${DateUtils.formatDate(startTime)} - ${DateUtils.formatDate(endTime)}, type=$type)"
}
