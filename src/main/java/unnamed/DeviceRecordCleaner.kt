/*
 * Wipes per-device state: unsets the loaded flag on the record's face repository, clears the whole
 * SN cache, posts an empty reminder list to the device proxy, then drops contacts and the stored
 * MAC entry.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord

object DeviceRecordCleaner {

    fun clearCachedFile(mac: String){
        ContactCache.removeContacts(mac)
        DeviceMacStore.remove(mac)
    }
    fun resetConnectionState(record: MiviRaDeviceRecord) {
        FaceManager.findRepo(record)?.apply {
            setLoaded(false)

        }
    }

    fun clearDeviceData(record: MiviRaDeviceRecord?){
        if (record!=null)
        {
            resetConnectionState(record)
        }
        // This runs even when the record is null.
        SnValueCache.cache.clear()
        DeviceProxyRepository.getProxy(record?.device?.sn)?.watchData?.run {
            reminderListData.post(arrayListOf())
        }
        record?.apply {
            device?.mac?.let { clearCachedFile(it) }
        }

    }
}
