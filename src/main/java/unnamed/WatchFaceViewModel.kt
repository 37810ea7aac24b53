/*
 * View model for watch faces on the device held in DeviceRecordStore. watchFaceLiveData follows
 * that record and switches to the repo state FaceManager keeps for it. With no record, it shows an
 * empty repo instead. While alive, it listens on the RCSP manager and forwards each received face
 * file path to FaceManager. It also offers a support check and a way to start a face sync.
 */
package unnamed

import android.bluetooth.BluetoothDevice
import androidx.lifecycle.LiveData
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFaceRepoData

open class WatchFaceViewModel : BaseViewModel() {
    private val tagName = "FaceViewModel"

    val logger = Logger.tag(tagName)

    private val rcspManager = RcspManager.getInstance()

    val deviceRecordLiveData: LiveData<MiviRaDeviceRecord?> = DeviceRecordStore
        .getRecordLiveData()

    /**
     * switchMap re-subscribes whenever the record changes, so observers always see the current
     * device's repo.
     */
    val watchFaceLiveData: LiveData<WatchFaceRepoData> =
        deviceRecordLiveData.switchMap(WatchFaceMapper)

    private val watchCallback = object : ConnectionCallback() {
        override fun onFatFileReceived(device: BluetoothDevice, fatFilePath: String) {
            // The device's Bluetooth address serves as its id for FaceManager.
            val deviceId = device.address
            logger.log(4, "-onCurrentWatchInfo- device = $device, fatFilePath = $fatFilePath")
            FaceManager.onWatchFaceSelected(deviceId, fatFilePath)
        }
    }

    init {
        // Paired with the unregister call in onCleared so the manager drops this callback when the
        // view model ends.
        rcspManager.registerOnWatchCallback(watchCallback)
    }

    override fun onCleared() {
        super.onCleared()
        logger.log(3, "MiviRaWatchViewModel.onCleared()")
        rcspManager.unregisterOnWatchCallback(watchCallback)
    }

    fun isDeviceSupported(bluetoothDevice: BluetoothDevice?): Boolean {
        // A null or disconnected device is rejected before the watch-initialized check runs.
        if (bluetoothDevice == null || !isDeviceConnected(bluetoothDevice)) return false
        return rcspManager.isWatchInitialized(bluetoothDevice)
    }

    object WatchFaceMapper : (MiviRaDeviceRecord?) -> LiveData<WatchFaceRepoData> {
        override fun invoke(device: MiviRaDeviceRecord?): LiveData<WatchFaceRepoData> {
            return if (device == null) WatchFaceRepo.getEmptyRepo()
            else FaceManager.getRepo(device).getRepoState()
        }
    }

    open fun listWatchList(caller: String) {
        val record = deviceRecordLiveData.value
        logger.log(3, "listWatchList by $caller : $record")
        // A null record means no device, so nothing is synced; caller is only logged.
        if (null != record) syncFace(record)
    }
}
