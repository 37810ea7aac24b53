/*
 * Picks the blood oxygen LiveData that HealthDataStore switches to when a record is selected. It
 * returns the proxy's LiveData for the record's MAC, or the shared empty WatchData LiveData if
 * either is missing.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.device.WatchData
import com.mivira.sdk.bean.ui.entity.BloodOxygenEntity

object BloodOxygenMapper : Function1<MiviRaDeviceRecord?, LiveData<BloodOxygenEntity>> {
    override fun invoke(device: MiviRaDeviceRecord?): LiveData<BloodOxygenEntity> {
        val mac = device?.device?.mac
        val proxy = DeviceProxyRepository.findByMac(mac)
        if (proxy != null) {
            HealthDataStore.tag.log(3, "血氧LiveData选中 $mac")
            proxy.watchData.bloodOxygenData?.let { return it }
        }
        return WatchData.bloodOxygenEmpty
    }
}
