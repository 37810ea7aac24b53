/*
 * Maps a possibly null record to the step LiveData of the proxy found by its MAC. It returns the
 * shared empty WatchData LiveData when there is no proxy or no step LiveData.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.device.WatchData
import com.mivira.sdk.bean.ui.entity.StepEntity

object StepMapper : Function1<MiviRaDeviceRecord?, LiveData<StepEntity>> {
    override fun invoke(device: MiviRaDeviceRecord?): LiveData<StepEntity> {
        val mac = device?.device?.mac
        val proxy = DeviceProxyRepository.findByMac(mac)
        if (proxy != null) {
            HealthDataStore.tag.log(3, "步数LiveData选中 $mac")
            proxy.watchData.stepData?.let { return it }
        }
        return WatchData.stepEmpty
    }
}
