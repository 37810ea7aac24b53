/*
 * Thin entry point that delegates to ContactGrouper; a null or empty list gives no rows.
 */
package unnamed

import com.mivira.sdk.bean.contact.Contact

/**
 * The contact list page's rows from its contacts (see ContactGrouper).
 */
object ContactItemConverter {

    fun convert(contacts: List<Contact>?): List<ContactItem> = ContactGrouper.groupByLetter(contacts)
}
