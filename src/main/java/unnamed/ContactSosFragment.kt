/*
 * Single-choice picker: maxSelection 1 makes a new tap replace the old choice, and the confirmed
 * contact's number is sent before the result is returned.
 */
package unnamed

import androidx.lifecycle.ViewModelProvider
import com.mivira.sdk.bean.contact.Contact

/**
 * Picks the watch's emergency (SOS) contact among the watch's contacts and sends its number to the
 * watch (FF 0E).
 */
class ContactSosFragment : ContactPickFragment() {
    override val titleRes: Int = R.string.contact_sos_title

    override fun maxSelection(): Int = 1

    override fun loadItems(listContacts: List<Contact>) {
        listContacts.forEach { it.isSelect = false }
        // The watch's current SOS contact (FF 0F) shows checked.
        val viewModel = ViewModelProvider(this)[ContactChooseViewModel::class.java]
        viewModel.contactsLiveData.observe(viewLifecycleOwner) { items -> adapter.setList(items) }
        viewModel.selectedContactLiveData.observe(viewLifecycleOwner) { selected ->
            adapter.data.forEach { it.contact.isSelect = it.itemType == 1 && it.contact === selected }
            adapter.notifyDataSetChanged()
        }
        viewModel.updateContacts(listContacts)
        viewModel.queryEmergencyContacts()
    }

    override fun onConfirm(selected: List<Contact>) {
        // A contact without a number ends the confirm here: nothing is sent and the screen stays
        // open.
        val number = selected.first().number ?: return
        CommandSender.send("设置SOS联系人", CustomCommands.buildContactCmd(number))
        finishWith(selected)
    }
}
