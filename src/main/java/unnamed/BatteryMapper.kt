/*
 * Chooses the battery LiveData for a possibly null device record: the one held by the proxy found
 * by its MAC, or the shared empty WatchData LiveData when there is no proxy or no battery
 * LiveData.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.device.WatchData
import com.mivira.sdk.bean.ui.entity.Battery

object BatteryMapper : Function1<MiviRaDeviceRecord?, LiveData<Battery>> {
    override fun invoke(device: MiviRaDeviceRecord?): LiveData<Battery> {
        val mac = device?.device?.mac
        val proxy = DeviceProxyRepository.findByMac(mac)
        if (proxy != null) {
            HealthDataStore.tag.log(3, "电量LiveData选中 $mac")
            proxy.watchData.batteryData?.let { return it }
        }
        return WatchData.batteryEmpty
    }
}
