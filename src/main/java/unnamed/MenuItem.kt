/*
 * Mutable holder for one settings row, filled field by field by the code that builds the menu.
 * Every field has a default, and iconRes is a read-only view of icon.
 */
package unnamed

/**
 * One row of the settings menu (CardAdapter): type says what a tap does, value is the text shown
 * at the row's end (e.g. the current language or unit).
 */
class MenuItem {
    var type: Int = 0
    var title: String? = null
    /** Icon drawable id; 0 hides the icon. */
    var icon: Int = 0
    val iconRes: Int get() = icon
    var value: Any? = null
    var showArrow: Boolean = false
    var subTitle: String? = null
    var imgRes: Int = 0
    var imgUrl: String? = null
    var showTip: Boolean = false
    var showRedPoint: Boolean = false
}
