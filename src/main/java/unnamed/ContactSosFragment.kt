package unnamed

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
        adapter.setList(ContactItemConverter.convert(listContacts.sortedWith(ContactComparator)))
    }

    override fun onConfirm(selected: List<Contact>) {
        val number = selected.first().number ?: return
        CommandSender.send("设置SOS联系人", CustomCommands.buildContactCmd(number))
        finishWith(selected)
    }
}
