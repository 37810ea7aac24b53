/*
 * Selects the sport total list LiveData of the proxy found by the record's MAC. Otherwise it uses
 * the shared empty WatchData LiveData, which querySportTotal also fills when no proxy exists.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.device.WatchData
import com.mivira.sdk.bean.ui.entity.SportDataTotal

object SportTotalMapper : Function1<MiviRaDeviceRecord?, LiveData<ArrayList<SportDataTotal>>> {
    override fun invoke(device: MiviRaDeviceRecord?): LiveData<ArrayList<SportDataTotal>> {
        val mac = device?.device?.mac
        val proxy = DeviceProxyRepository.findByMac(mac)
        if (proxy != null) {
            HealthDataStore.tag.log(3, "运动总量LiveData选中 $mac")
            proxy.watchData.sportTotalData?.let { return it }
        }
        return WatchData.sportTotalEmpty
    }
}
