/*
 * Holds, process-wide, three things: the device list last read from a server, a separate list of
 * device records searched by serial or MAC, and a LiveData with the latest record.
 * updateServerCache replaces the device list only when its set of serials changes, and getRecords
 * rebuilds records from that list on every call. findBySn and findByMac search only what
 * setRecords last stored, so the two lists are kept apart.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.mivira.sdk.bean.device.MiviRaDevice
import com.mivira.sdk.bean.device.MiviRaDeviceRecord

object DeviceRecordStore {

    private val tag = Logger.tag("MiviRaDeviceRecordCache")

    private val deviceList = ArrayList<MiviRaDevice>()

    private val recordLiveData = MutableLiveData<MiviRaDeviceRecord?>()
    private var recordList: ArrayList<MiviRaDeviceRecord> = ArrayList()

    /**
     * Compares only the sets of sn values, so order, duplicates and other fields are ignored:
     * cached [A, B] and new [B, A, A] count as the same. Null counts as empty; two empty lists
     * match, and exactly one empty list does not.
     */
    fun isSameDeviceList(data: List<MiviRaDevice>?): Boolean {
        val latestData = data ?: ArrayList()
        val aIsEmpty = deviceList.isEmpty()
        val bIsEmpty = latestData.isEmpty()
        if (aIsEmpty && bIsEmpty) {
            return true
        }
        if (aIsEmpty || bIsEmpty) {
            return false
        }
        val sourceIds = deviceList.map { it.sn }.toSet()
        val targetIds = latestData.map { it.sn }.toSet()
        return sourceIds == targetIds
    }

    fun toRecordList(list: List<MiviRaDevice>?): List<MiviRaDeviceRecord> {
        return if (list.isNullOrEmpty()) {
            ArrayList()
        } else {
            // Devices the repository cannot convert are dropped, so the result may be shorter than
            // the input.
            list.mapNotNull {
                DeviceProxyRepository.toRecordProxy(it, 2)
            }.map {
                it.miviraRecord
            }
        }
    }

    /**
     * The JvmName keeps this property's getter from clashing with getLatestRecord on the JVM.
     */
    val latestRecord: MiviRaDeviceRecord? @JvmName("latestRecordValue") get() = getLatestRecord()
    fun getLatestRecord(): MiviRaDeviceRecord? {
        return recordLiveData.value
    }

    fun getRecordLiveData(): LiveData<MiviRaDeviceRecord?> {
        return recordLiveData
    }

    fun getRecords(): ArrayList<MiviRaDeviceRecord> {
        return ArrayList(toRecordList(deviceList))
    }

    fun removeFromServerCache(miviraDevice: MiviRaDevice) {
        if (deviceList.isNotEmpty()) {
            val ret = deviceList.remove(miviraDevice)
            tag.log(3, "从ServerCache中移除 : ${miviraDevice.mac} : $ret : ${miviraDevice} : after = $deviceList")
        }
    }

    fun setRecords(records: ArrayList<MiviRaDeviceRecord>?) {
        this.recordList = records ?: ArrayList()
    }

    fun postRecord(record: MiviRaDeviceRecord?) {
        // postValue applies the value later on the main thread, so getLatestRecord called right
        // after this may still return the old record.
        recordLiveData.postValue(record)
    }

    fun findBySn(sn: String?): MiviRaDeviceRecord? {
        if (null != sn && sn.isNotEmpty()) {
            return recordList.firstOrNull {
                // Matching ignores case. A record with no device compares against an empty string
                // and so never matches a non-empty sn.
                sn.equals(it.device?.sn ?: "", ignoreCase = true)
            }
        }
        return null
    }

    fun findByMac(mac: String?): MiviRaDeviceRecord? {
        if (null != mac && mac.isNotEmpty()) {
            return recordList.firstOrNull {
                mac.equals(it.device?.mac ?: "", ignoreCase = true)
            }
        }
        return null
    }

    fun updateServerCache(latestData: List<MiviRaDevice>?): Boolean {
        // An exception while comparing is treated as a change, so the cache is replaced rather
        // than left as it was.
        val compareDeviceList = try {
            isSameDeviceList(latestData)
        } catch (e: Exception) {
            tag.logThrowable(3, "compareDeviceList exception", e)
            false
        }
        if (compareDeviceList) {
            tag.log(3, "从服务器上查到的设备列表 没有变化, 不需要更新")
            return false
        }
        tag.log(3, "从服务器上查到的设备列表 发生变化, 刷新列表")
        deviceList.clear()
        // A null list leaves the cache empty; returning true tells the caller the list changed.
        latestData?.let { deviceList.addAll(it) }
        return true
    }
}
