/*
 * Enumerates the values None, Watch and Network, in that ordinal order.
 */
package unnamed

enum class OtaDeviceType {
    None, Watch, Network
}
