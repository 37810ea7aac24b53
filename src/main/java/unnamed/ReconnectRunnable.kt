/*
 * Resolves the address to a BluetoothDevice and hands it to SdkHolder.connectDevice, logging the
 * returned result.
 */
package unnamed

import com.jieli.jl_rcsp.util.RcspUtil

/**
 * Connects again to the watch at address, e.g. after an upgrade restarted it; an address the
 * phone's Bluetooth cannot resolve is logged and skipped.
 */
class ReconnectRunnable(private val address: String) : Runnable {

    override fun run() {
        val device = RcspUtil.getRemoteDevice(address)
        if (device == null) {
            // Priorities 6 and 3 are Log.ERROR and Log.DEBUG.
            logger.log(6, "重连失败, 没有获取到 $address 的BluetoothDevice对象")
            return
        }
        logger.log(3, "重连设备 : " + SdkHolder.getInstance().connectDevice(device))
    }

    companion object {
        private val logger = Logger.tag("Reconnect")
    }
}
