/*
 * Data item pairing a page function and a reminder card with a name, an icon and an optional
 * description.
 */
package unnamed

data class PageCommonItem(
    override val func: PageFunc,
    override val serverType: ReminderCard,
    val name: Int,
    val icon: Int,
    val desc: String = ""
) : PageItem
