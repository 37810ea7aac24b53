package unnamed

/**
 * A blood-oxygen report request of BloodOxygenRepo: its key plus the listener the report goes
 * to. The listener is not part of the key, so a report cached for one page answers another.
 */
class ChartQuery(
    startTime: Long,
    endTime: Long,
    type: Int,
    @JvmField val listener: BloodOxygenRepo.BloodOxygenListener,
) : ChartKey(startTime, endTime, type)
