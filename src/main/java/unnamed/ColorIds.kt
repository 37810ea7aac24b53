/*
 * Colour resource ids held in mutable fields that @JvmField exposes to Java as static fields, so
 * reassigning one changes what every later reader resolves. The values are resource ids, not
 * colours, and still need a Resources lookup.
 */
package unnamed

/**
 * Colour resource ids.
 * The fields are not final, like those of the other id holders.
 */
object ColorIds {
    @JvmField var badge_background = R.color.badge_background
    @JvmField var countdownBackground = R.color.countdown_background
    @JvmField var dialog_window_background = R.color.dialog_bg
    @JvmField var primary_color = R.color.primary_color
    @JvmField var tab_text_normal = R.color.tab_text_normal
    @JvmField var text_disabled = R.color.text_disabled
    @JvmField var text_enabled = R.color.text_enabled
    @JvmField var text_normal = R.color.text_normal
    @JvmField var wheelDivider = R.color.divider
    @JvmField var wheelTextCenter = R.color.textCenter
    @JvmField var wheelTextOut = R.color.textOut
}
