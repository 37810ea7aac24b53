/*
 * Gives HealthDataStore the heart rate LiveData for a selected record: the proxy's, found by MAC,
 * or the shared empty WatchData LiveData when there is no proxy or no heart rate LiveData.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.device.WatchData
import com.mivira.sdk.bean.ui.entity.HeartRateEntity

object HeartRateMapper : Function1<MiviRaDeviceRecord?, LiveData<HeartRateEntity>> {
    override fun invoke(device: MiviRaDeviceRecord?): LiveData<HeartRateEntity> {
        val mac = device?.device?.mac
        val proxy = DeviceProxyRepository.findByMac(mac)
        if (proxy != null) {
            HealthDataStore.tag.log(3, "心率LiveData选中 $mac")
            proxy.watchData.heartRateData?.let { return it }
        }
        return WatchData.heartRateEmpty
    }
}
