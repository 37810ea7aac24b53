/*
 * Mutable colour resource ids, exposed to Java as static fields through @JvmField.
 */
package unnamed

/**
 * Colour resource ids of dialogs and the ranking list.
 * The fields are not final, like those of the other id holders.
 */
object ColorRes {
    @JvmField var bt_dialog_button = R.color.bt_dialog_button
    @JvmField var rank_text = R.color.rank_text
    @JvmField var tip_dialog_button = R.color.tip_dialog_button
}
