/*
 * Turns SDK connection changes into LiveData through a callback that is registered when the model
 * is created and unregistered in onCleared, so the callback lives as long as the model.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mivira.sdk.bean.connect.AppConnectionData

/**
 * Backs the schedule screens: reports the watch's connection events so the screen can close when
 * the connection changes.
 */
class ScheduleViewModel : ViewModel() {
    private val connectionData = MutableLiveData<AppConnectionData>()

    private val connectionCallback = object : ConnectionCallback() {
        override fun onAppConnectionChanged(device: BluetoothDevice, appConnection: ConnectResult) {
            // Assigns value directly, so the SDK must call back on the main thread; LiveData
            // throws otherwise.
            connectionData.value = AppConnectionData(device, appConnection)
        }
    }

    init {
        RcspManager.getInstance().registerOnRcspCallback(connectionCallback)
    }

    fun getConnectionData(): LiveData<AppConnectionData> = connectionData

    override fun onCleared() {
        super.onCleared()
        RcspManager.getInstance().unregisterOnRcspCallback(connectionCallback)
    }
}
