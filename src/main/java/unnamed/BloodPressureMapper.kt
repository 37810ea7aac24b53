/*
 * Maps a selected device record to the blood pressure LiveData of the proxy found by its MAC. It
 * logs the selection, and falls back to the shared empty WatchData LiveData when there is no proxy
 * or no such LiveData.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.device.WatchData
import com.mivira.sdk.bean.ui.entity.BloodPressureEntity

object BloodPressureMapper : Function1<MiviRaDeviceRecord?, LiveData<BloodPressureEntity>> {
    override fun invoke(device: MiviRaDeviceRecord?): LiveData<BloodPressureEntity> {
        val mac = device?.device?.mac
        val proxy = DeviceProxyRepository.findByMac(mac)
        if (proxy != null) {
            HealthDataStore.tag.log(3, "血压LiveData选中 $mac")
            proxy.watchData.bloodPressureData?.let { return it }
        }
        return WatchData.bloodPressureEmpty
    }
}
