/*
 * Two read-only properties; implementations decide whether they are fixed or computed.
 */
package unnamed

/**
 * An entry of a page's menu: what it does, and the watch reminder card it stands for
 * (ReminderCard.None when it stands for none).
 */
interface PageItem {
    val func: PageFunc
    val serverType: ReminderCard
}
