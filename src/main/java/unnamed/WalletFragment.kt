/*
 * Reuses the third-party app list screen, with the watch feature list as its entries.
 */
package unnamed

/** The watch's wallet: the payment apps whose QR code can be sent to the watch. */
class WalletFragment : ThirdAppListFragment() {
    override val items: List<ThirdAppQrCode>
        get() = WatchFeatureList.features
}
