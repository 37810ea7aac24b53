/*
 * Fixed list of three NaviTypeItem modes, each with a label, checked and normal icons, and a mode
 * number. getAll returns this same list each time, and getDefault returns its first entry,
 * walking.
 */
package unnamed

/**
 * The travel modes offered for navigation sent to the watch: 1 walking, 2 cycling, 3 e-bike
 * (2 and 3 both plan a riding route).
 */
object NaviTypes {

    /**
     * All three items share the same two icons and differ only in label and mode number.
     */
    private val all = listOf(
        NaviTypeItem(R.string.navi_type_walk, R.drawable.ic_navi_type_checked, R.drawable.ic_navi_type_normal, 1),
        NaviTypeItem(R.string.navi_type_cycle, R.drawable.ic_navi_type_checked, R.drawable.ic_navi_type_normal, 2),
        NaviTypeItem(R.string.navi_type_ebike, R.drawable.ic_navi_type_checked, R.drawable.ic_navi_type_normal, 3)
    )

    fun getAll(): List<NaviTypeItem> = all

    fun getDefault(): NaviTypeItem = all[0]
}
