/*
 * Delete picker: lists the watch's contacts unchecked, grouped by letter in pinyin order.
 */
package unnamed

import com.mivira.sdk.bean.contact.Contact

/** Picks contacts to remove from the watch; the list page writes the remaining ones back. */
class ContactDeleteFragment : ContactPickFragment() {
    override val titleRes: Int = R.string.contact_delete_title

    override fun loadItems(listContacts: List<Contact>) {
        // Clears isSelect flags that came with the passed contacts, so none starts checked.
        listContacts.forEach { it.isSelect = false }
        adapter.setList(ContactItemConverter.convert(listContacts.sortedWith(ContactComparator)))
    }
}
