/*
 * Callback for device data, delivered as a Cancellable.
 */
package unnamed

interface DeviceEventListener2 : CoroutineContext2 {
    fun onDeviceData(data: Cancellable)
}
