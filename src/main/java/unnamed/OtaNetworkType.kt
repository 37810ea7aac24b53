/*
 * Three plain constants with no fields; their ordinals follow the declaration order.
 */
package unnamed

/**
 * What an OTA run is writing: watch resource files, the ready (pre-upgrade) stage, or firmware.
 */
enum class OtaNetworkType {
    Ready, Resource, Firmware
}
