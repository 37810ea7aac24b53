/*
 * Closed set of extra data for an OTA step: none, empty, a firmware reconnect flag, or resource
 * index and count details.
 */
package unnamed

sealed class OtaExtras {
    object NoExtras : OtaExtras()
    object EmptyExtras : OtaExtras()
    data class FirmwareExtras(var isAfterNeedReconnect: Boolean) : OtaExtras()
    data class ResourceExtras(
        var total: Int,
        var otaIndex: Int,
        var otaFileInfo: String,
    ) : OtaExtras()
}
