/*
 * Switches the reminder list to the one held by the proxy for the record's MAC. It is used with
 * DeviceRecordStore's record, and falls back to the shared empty WatchData list LiveData when
 * there is no proxy or no list.
 */
package unnamed

import androidx.lifecycle.LiveData
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.device.WatchData
import com.mivira.sdk.bean.reminder.NewWearReminder

object ReminderListMapper : Function1<MiviRaDeviceRecord?, LiveData<ArrayList<NewWearReminder>>> {
    override fun invoke(device: MiviRaDeviceRecord?): LiveData<ArrayList<NewWearReminder>> {
        val mac = device?.device?.mac
        val proxy = DeviceProxyRepository.findByMac(mac)
        if (proxy != null) {
            HealthDataStore.tag.log(3, "提醒列表LiveData选中 $mac")
            proxy.watchData.reminderListData?.let { return it }
        }
        return WatchData.reminderListEmpty
    }
}
