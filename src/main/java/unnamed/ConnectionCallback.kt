/*
 * Turns raw watch callbacks into two typed hooks. Both overrides call super first and are final,
 * so subclasses react only through the open hooks, which do nothing by default.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import com.jieli.jl_rcsp.interfaces.watch.OnWatchCallback

/**
 * 手表回调基类，将连接状态变化和当前表盘信息转发为以下两个回调。
 */
abstract class ConnectionCallback : OnWatchCallback() {

    final override fun onConnectStateChange(device: BluetoothDevice?, code: Int) {
        super.onConnectStateChange(device, code)
        // A null device, or a code that ConnectResult.from maps to null, is dropped without
        // calling the hook.
        val dev = device ?: return
        val result = ConnectResult.from(code) ?: return
        onAppConnectionChanged(dev, result)
    }

    final override fun onCurrentWatchInfo(device: BluetoothDevice?, fatFilePath: String?) {
        super.onCurrentWatchInfo(device, fatFilePath)
        val dev = device ?: return
        // A null or empty path is ignored, so onFatFileReceived only ever sees a non-empty string.
        val path = fatFilePath ?: return
        if (path.isEmpty()) return
        onFatFileReceived(dev, path)
    }

    open fun onAppConnectionChanged(device: BluetoothDevice, appConnection: ConnectResult) {}
    open fun onFatFileReceived(device: BluetoothDevice, fatFilePath: String) {}
}
