/*
 * Returns the sleep LiveData of the proxy found by the record's MAC, logging the choice. It falls
 * back to the shared empty WatchData LiveData when there is no proxy or no sleep LiveData.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.device.WatchData
import com.mivira.sdk.bean.ui.entity.SleepEntity

object SleepMapper : Function1<MiviRaDeviceRecord?, LiveData<SleepEntity>> {
    override fun invoke(device: MiviRaDeviceRecord?): LiveData<SleepEntity> {
        val mac = device?.device?.mac
        val proxy = DeviceProxyRepository.findByMac(mac)
        if (proxy != null) {
            HealthDataStore.tag.log(3, "睡眠LiveData选中 $mac")
            proxy.watchData.sleepData?.let { return it }
        }
        return WatchData.sleepEmpty
    }
}
