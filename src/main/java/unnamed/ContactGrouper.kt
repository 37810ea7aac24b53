/*
 * Builds the sectioned rows of a contact list; sorting is left to the caller.
 */
package unnamed

import com.mivira.sdk.bean.contact.Contact
import java.util.Locale

/**
 * Turns a sorted contact list into list rows: one header for each initial letter (A-Z, "#" for
 * anything else, in the order the letters first appear), followed by that letter's contacts in
 * the given order.
 */
object ContactGrouper {

    fun groupByLetter(contacts: List<Contact>?): List<ContactItem> {
        val items = ArrayList<ContactItem>()
        if (contacts.isNullOrEmpty()) return items
        // LinkedHashMap keeps sections in first-seen order: a list Bob, Anna, Ben gives B with Bob
        // and Ben, then A with Anna.
        val groups = LinkedHashMap<String, MutableList<Contact>>()
        for (contact in contacts) {
            groups.getOrPut(letterOf(contact)) { ArrayList() }.add(contact)
        }
        for ((letter, group) in groups) {
            items.add(ContactItem.header(letter))
            group.forEach { items.add(ContactItem.contact(letter, it)) }
        }
        return items
    }

    private fun letterOf(contact: Contact): String {
        // The letter comes from the pinyin spelling, or from the name when that is empty; a blank
        // name gives #.
        val source = contact.pinyinName.ifEmpty { contact.name.orEmpty() }
        val first = source.trim().firstOrNull()?.uppercase(Locale.ROOT) ?: return "#"
        // uppercase can return more than one char, so only a single A-Z letter is kept; digits and
        // symbols give #.
        return if (first.length == 1 && first[0] in 'A'..'Z') first else "#"
    }
}
