/*
 * A synchronized map from the upper-cased MAC to the proxy backs every lookup. The find aliases
 * all go through findByMac, and toRecordProxy and saveDevice are the only ways entries are
 * created. No method here removes an entry.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDevice
import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.device.MiviRaDeviceRecordProxy
import com.mivira.sdk.bean.device.WatchData

/**
 * The devices the app knows (added by scan or QR code, or from the server's list), each as a
 * record proxy: its device record with the live watch data (steps, heart rate, battery, ...).
 * Looked up by MAC (ignoring case) or serial number.
 */
object DeviceProxyRepository {

    /**
     * Insertion order is kept, so findBySn returns the earliest added proxy when serial numbers
     * repeat.
     */
    private val proxies = LinkedHashMap<String, MiviRaDeviceRecordProxy>()

    @JvmStatic
    val instance: DeviceProxyRepository
        get() = this

    private fun key(mac: String) = mac.uppercase()

    @JvmStatic
    @Synchronized
    fun findByMac(mac: String?): MiviRaDeviceRecordProxy? {
        if (mac.isNullOrEmpty()) return null
        return proxies[key(mac)]
    }

    @JvmStatic
    @Synchronized
    fun findBySn(sn: String?): MiviRaDeviceRecordProxy? {
        if (sn.isNullOrEmpty()) return null
        // A linear scan; records with no device or no serial number never match.
        return proxies.values.firstOrNull { sn.equals(it.miviraRecord?.device?.sn, ignoreCase = true) }
    }

    /** The proxy of the device with this MAC, or else with this serial number. */
    @JvmStatic
    fun getProxy(macOrSn: String?): MiviRaDeviceRecordProxy? = findByMac(macOrSn) ?: findBySn(macOrSn)

    fun getDeviceProxy(address: String?): MiviRaDeviceRecordProxy? = findByMac(address)

    @JvmStatic
    fun findProxy(address: String?): MiviRaDeviceRecordProxy? = findByMac(address)

    @JvmStatic
    fun findByAddress(address: String?): MiviRaDeviceRecordProxy? = findByMac(address)

    @JvmStatic
    fun findRecordProxy(address: String?): MiviRaDeviceRecordProxy? = findByMac(address)

    /**
     * The proxy of this device, made if new: a known device (same MAC) keeps its watch data and
     * takes the new device fields. Null for a device without a MAC.
     */
    @JvmStatic
    @Synchronized
    fun toRecordProxy(device: MiviRaDevice, source: Int): MiviRaDeviceRecordProxy? {
        val mac = device.mac
        if (mac.isNullOrEmpty()) return null
        // Example: two calls with the same MAC in different case yield the same proxy, whose
        // device and source are those of the second call.
        val proxy = proxies.getOrPut(key(mac)) {
            MiviRaDeviceRecordProxy().apply {
                miviraRecord = MiviRaDeviceRecord(device)
                watchData = WatchData()
            }
        }
        proxy.miviraRecord.device = device
        proxy.miviraRecord.source = source
        return proxy
    }

    /** Records a device the phone found (scan or QR code) under its MAC and name. */
    @JvmStatic
    @Synchronized
    fun saveDevice(mac: String, name: String): MiviRaDeviceRecordProxy {
        // Synchronized methods re-enter the same lock, so calling findByMac and toRecordProxy here
        // does not block.
        findByMac(mac)?.let { proxy ->
            if (name.isNotEmpty()) proxy.miviraRecord.device.deviceName = name
            // The account id is refreshed to the current login on every save, while an empty name
            // keeps the stored one.
            proxy.miviraRecord.device.cid = AuthManager.getCid()
            return proxy
        }
        val device = MiviRaDevice().apply {
            this.mac = mac
            deviceName = name
            cid = AuthManager.getCid()
        }
        // mac must not be empty: for an empty MAC, toRecordProxy returns null and !! throws.
        return toRecordProxy(device, MiviRaDeviceRecord.SOURCE_MIVIRA)!!
    }
}
