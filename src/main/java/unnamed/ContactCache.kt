/*
 * Keeps an in-memory contact list for each device, keyed by the mac string, in a ConcurrentHashMap
 * so threads can read, replace and drop lists without extra locking. It also picks the contact
 * limit from the device's firmware code and cleans contacts before they are used. sanitizeContacts
 * edits the given Contact objects in place: numbers keep only ASCII, and names drop every
 * character that isInvalidChar rejects.
 */
package unnamed

import android.util.Log
import com.mivira.sdk.bean.contact.Contact

import java.util.concurrent.ConcurrentHashMap

object ContactCache {
    val TAG :Logger = Logger.tag("Contact")

    private val contactCache = ConcurrentHashMap<String, List<Contact>>()

    fun getContacts(mac :String) :List<Contact>? {
        TAG.log(Log.DEBUG, "读取[$mac]的联系人缓存")
        return contactCache[mac]
    }

    fun getMaxContactCount(mac :String) :Int {
        // With no proxy for this mac the limit is 10; firmware code 81 or higher gives 300, so 80
        // gives 10 and 81 gives 300.
        val proxy = DeviceProxyRepository.getProxy(mac) ?: return 10
        if (proxy.miviraRecord.device.firmwareVersionCode > 80)  {
            return 300
        }
        return 10
    }

    fun containsInvalidChar(text: String): Boolean {
        return text.any { c ->
            isInvalidChar(c)
        }
    }

    // A character is invalid when it lies outside the allowed set below
    fun isInvalidChar(c: Char): Boolean {
        // Each Char is one UTF-16 unit, so both halves of a surrogate pair (0xD800..0xDFFF) fall
        // outside every listed range and count as invalid, as do 0x01, 0xFFFE and 0xFFFF, while
        // 'A' (0x41) passes.
        return !(c.code == 0x0000 ||  // Null
                c.code == 0x0009 ||  // Tab
                c.code == 0x000A ||  // Line feed
                c.code == 0x000D ||  // Carriage return
                (c.code in 0x0020..0xD7FF) ||  // BMP characters below the surrogates
                (c.code in 0xE000..0xFFFD) ||  // BMP characters above the surrogates
                (c.code in 0x10000..0x10FFFF)) // Supplementary characters
    }


    fun putContacts(mac: String, contacts: List<Contact>) {
        contactCache[mac] = contacts
        // The logged size is read back from the map after the put.
        TAG.log(Log.DEBUG, "更新[$mac]的联系人缓存 : " + contactCache[mac]?.size)
    }

    fun removeContacts(mac: String) {
        // The containsKey check only decides whether to log; removing an absent key would change
        // nothing.
        if (contactCache.containsKey(mac)) {
            TAG.log(Log.DEBUG, "移除[$mac]的联系人缓存")
            contactCache.remove(mac)
        }

    }

    fun sanitizeContacts(sourceContacts :ArrayList<Contact>?) {
        if (sourceContacts.isNullOrEmpty()) {
            return
        }
        // Numbers and names are cleaned in place, so the caller sees the changes through its own
        // list; a null or empty list returns at once.
        sourceContacts.forEach { contact :Contact ->
            contact.number?.let { number ->
                if (number.isNotEmpty() && number.any { it >= 0x80.toChar() }) {
                    // A number is rebuilt only when it holds a character of 0x80 or above, and
                    // such characters are dropped, not converted: "12３" becomes "12".
                    contact.number = number.filter { it < 0x80.toChar() }
                }
            }
            contact.name?.let { name ->
                if (name.isNotEmpty() && containsInvalidChar(contact.name)) {
                    // Only names that hold a rejected character are rebuilt; for example, a name
                    // with an emoji loses both of its surrogate units.
                    contact.name = contact.name.removeInvalidChars()
                }
            }

        }
    }

    fun String.removeInvalidChars(): String {
        return buildString {
            for (c in this@removeInvalidChars) {
                if (!isInvalidChar(c)) append(c)
            }
        }
    }

}
