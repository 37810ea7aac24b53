/*
 * Starts the connected device's sync after a watch system init that reports success.
 */
package unnamed

import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback

/** Watch callback that syncs the connected device's data once its watch system is ready. */
class DeviceSyncHandler(private val rcspManager: RcspManager) : OnWatchCallback() {

    override fun onWatchSystemInit(code: Int) {
        super.onWatchSystemInit(code)
        // The code is logged for every init, failed ones included.
        AppLog.tag("DeviceSyncHandler").log(4, "onWatchSystemInit : $code")
        // Only code 0 with the watch system ready starts the sync.
        if (code == 0 && rcspManager.isWatchSystemOk) {
            SyncTaskDirector.syncConnectedDevice()
        }
    }
}
