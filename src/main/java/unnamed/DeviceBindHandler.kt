/*
 * Attaches the live Bluetooth device to its stored record after a successful watch system init.
 */
package unnamed

import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback

/**
 * Watch callback that binds the connected Bluetooth device to its record once the watch system
 * is ready.
 */
class DeviceBindHandler(private val rcspManager: RcspManager) : OnWatchCallback() {

    override fun onWatchSystemInit(code: Int) {
        super.onWatchSystemInit(code)
        // A nonzero code means the init failed; with no connected device or no matching record,
        // nothing changes either.
        if (code != 0) return
        val device = rcspManager.connectedDevice ?: return
        val record = DeviceRecordManager.getRecordByMac(device.address) ?: return
        record.connectedDev = device
    }
}
