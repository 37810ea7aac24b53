/*
 * Supplies its base list screen with OtherAppList.features, read again on every access.
 */
package unnamed

/** The watch's card holder: the other apps whose QR code can be sent to the watch. */
class CardHolderFragment : ThirdAppListFragment() {
    override val items: List<ThirdAppQrCode>
        get() = OtherAppList.features
}
