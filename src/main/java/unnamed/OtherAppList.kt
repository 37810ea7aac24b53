/*
 * A fixed list of two entries that share the icon and the byte 2, and differ only in their last
 * byte, 1 or 2.
 */
package unnamed

/**
 * The card holder's entries (type 2): a bank card code and any other code.
 */
object OtherAppList {
    val features = listOf(
        ThirdAppQrCode(R.string.other_app_bank_card, R.mipmap.ic_menu_cardholder, 2.toByte(), 1.toByte()),
        ThirdAppQrCode(R.string.other_app_other, R.mipmap.ic_menu_cardholder, 2.toByte(), 2.toByte())
    )
}
