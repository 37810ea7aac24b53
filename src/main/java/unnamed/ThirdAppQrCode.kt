/*
 * Immutable entry holding name and icon resource ids plus a byte type and index.
 */
package unnamed

data class ThirdAppQrCode(
    val nameRes: Int,
    val iconRes: Int,
    val type: Byte,
    val index: Byte,
)
