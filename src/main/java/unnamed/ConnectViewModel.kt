/*
 * Connects a chosen Bluetooth device and exposes link changes as LiveData. The RCSP callback is
 * registered on creation and unregistered in onCleared, so it lives exactly as long as the view
 * model; each app-connection change becomes an AppConnectionData pairing device and result.
 */
package unnamed

import android.annotation.SuppressLint
import android.bluetooth.BluetoothDevice
import android.util.Log
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.jieli.bluetooth_connect.bean.ble.BleScanMessage
import com.mivira.sdk.bean.connect.AppConnectionData
import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/**
 * Connects the device chosen on the add-device screen: records it as a known device, connects
 * it, and reports the watch's connection events (for every device; the screen picks its own).
 */
class ConnectViewModel : ViewModel() {
    private val connectionLiveData = MutableLiveData<AppConnectionData>()

    private val connectionCallback = object : ConnectionCallback() {
        override fun onAppConnectionChanged(device: BluetoothDevice, appConnection: ConnectResult) {
            // setValue: the callback must arrive on the main thread, or LiveData throws.
            connectionLiveData.value = AppConnectionData(device, appConnection)
        }
    }

    init {
        RcspManager.getInstance().registerOnRcspCallback(connectionCallback)
    }

    fun getConnectionLiveData(): LiveData<AppConnectionData> = connectionLiveData

    @SuppressLint("MissingPermission")
    fun connect(device: BluetoothDevice, scanMessage: BleScanMessage?) {
        // Name fallback: the name seen in the scan for this address, else the system name, else
        // the record default; an empty scan name and null device.name give DEFAULT_NAME.
        val name = ScanHelper.getDeviceName(device.address).ifEmpty { device.name ?: MiviRaDeviceRecord.DEFAULT_NAME }
        logger().log(Log.DEBUG, "连接设备 : ${device.address} : $name")
        DeviceProxyRepository.saveDevice(device.address, name)
        // Without scan data from the caller, one is built from the device.
        MiviRaSdk.getInstance().connectBleDevice(device, scanMessage ?: ScanMessageFactory.create(device))
    }

    override fun onCleared() {
        super.onCleared()
        RcspManager.getInstance().unregisterOnRcspCallback(connectionCallback)
    }

    companion object {
        private val logger = Logger.tag("ConnectViewModel")

        @JvmStatic
        fun logger(): Logger.TagLogger = logger
    }
}
