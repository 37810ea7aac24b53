/*
 * Add picker: caps how many can be checked at the limit minus the count already on the watch, and
 * lets ContactChooseViewModel supply the rows.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import com.mivira.sdk.bean.contact.Contact

/**
 * Picks phone contacts to add to the watch; contacts already on the watch are left out, and no more
 * than "contact_limit" minus those can be checked.
 */
class ContactSelectFragment : ContactPickFragment() {
    override val titleRes: Int = R.string.contact_select_title

    private var remaining = Int.MAX_VALUE

    override fun maxSelection(): Int = remaining

    override fun loadItems(listContacts: List<Contact>) {
        val limit = arguments?.getInt("contact_limit", 10) ?: 10
        // Example: a limit of 10 with 7 on the watch leaves 3; with 12 already there, it is
        // clamped to 0, so nothing can be checked.
        remaining = (limit - listContacts.size).coerceAtLeast(0)
        val viewModel = ViewModelProvider(this)[ContactChooseViewModel::class.java]
        viewModel.contactsLiveData.observe(viewLifecycleOwner) { items -> adapter.setList(items) }
        viewModel.loadContacts(listContacts)
    }
}
