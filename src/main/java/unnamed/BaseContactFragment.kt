/*
 * Base for contact pages. It decodes picker results from JSON and logs clicks through one shared
 * Contact logger.
 */
package unnamed

import android.content.Intent
import android.util.Log
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.mivira.sdk.bean.contact.Contact

/**
 * Base of the contact list pages: reads the contacts a picker page (add, delete, SOS) returns,
 * as JSON under [KEY_CONTACT_LIST] of its result intent, and logs the menu clicks it runs.
 */
abstract class BaseContactFragment : BaseFragment() {

    /** Logs the click by name, then runs the action. */
    fun trackClick(name: String, action: () -> kotlin.Unit) {
        logger.log(Log.DEBUG, "click : $name")
        action()
    }

    /** The contacts in a picker's result, or null when it carries none or they can't be read. */
    fun getContactsFromIntent(intent: Intent): List<Contact>? {
        // A missing or empty extra returns null without any attempt to parse.
        val json = intent.getStringExtra(KEY_CONTACT_LIST)
        if (json.isNullOrEmpty()) return null
        return try {
            // The TypeToken keeps the element type, so Gson builds Contact objects rather than
            // maps.
            Gson().fromJson<List<Contact>>(json, object : TypeToken<List<Contact>>() {}.type)
        } catch (e: Exception) {
            // Malformed JSON is logged with the raw text and the error, then treated as no
            // contacts.
            logger.log(Log.ERROR, "contacts of the result can't be read : $json", e)
            null
        }
    }

    /**
     * The SOS page has set the watch's emergency contact itself; its result names that contact,
     * which is logged here.
     */
    fun handleSosResult(intent: Intent) {
        val sosContacts = getContactsFromIntent(intent)
        // Logs null when the result carried no readable contacts.
        logger.log(Log.DEBUG, "SOS contact set : $sosContacts")
    }

    companion object {
        /** Result extra of the contact pickers: the chosen contacts as a JSON list. */
        const val KEY_CONTACT_LIST = "KEY_CONTACT_LIST"

        /**
         * One logger shared by every contact page.
         */
        private val logger = Logger.tag("Contact")
    }
}
