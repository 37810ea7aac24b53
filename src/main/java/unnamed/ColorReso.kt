/*
 * One mutable colour id, starting as ColorIds.dialog_window_background's resource.
 */
package unnamed

/**
 * Colour resource id of the watch-face dialogs.
 * The fields are not final, like those of the other id holders.
 */
object ColorReso {
    @JvmField var dialog_background = R.color.dialog_bg
}
