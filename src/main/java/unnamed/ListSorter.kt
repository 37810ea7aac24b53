package unnamed

/**
 * Small helpers of the chart repositories and the step parser: list emptiness and the date-time
 * text of their log lines.
 */
object ListSorter {

    /** True for a null or empty list. */
    @JvmStatic
    fun isEmpty(list: Collection<*>?): Boolean = list == null || list.isEmpty()

    /** Epoch millis as "yyyy-MM-dd HH:mm:ss". */
    @JvmStatic
    fun formatDate(time: Long): String = DateUtils.formatDateTime(time)
}
