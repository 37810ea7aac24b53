/*
 * View model over the watch's contact list: loadContacts reads it through ContactsReader,
 * updateContacts writes a new list through WriteContactsTask, and filterContacts derives
 * filteredContacts from the last published contacts. Each operation sets its start code at once
 * with setValue, so it must be called on the main thread, and the task callbacks report the end
 * with postValue. Read entries become Contacts with pinyin and initials filled in for search and
 * grouping.
 */
package unnamed

import android.text.TextUtils
import androidx.lifecycle.MutableLiveData
import com.jieli.jl_rcsp.task.SimpleTaskListener
import com.jieli.jl_rcsp.task.contacts.DeviceContacts
import com.jieli.jl_rcsp.task.contacts.WriteContactsTask
import com.mivira.sdk.bean.contact.Contact

/**
 * The contacts stored on the connected watch: read from it, written back after an add or delete,
 * and filtered by a search text. [operationResult] reports each step: 0 read started, 1 read done,
 * 2 read failed, 3 read error, 241 the watch holds no contact; 128 write started, 129 write done,
 * 130 write failed, 131 write error.
 */
class ContactViewModel : DeviceViewModel() {
    val contacts = MutableLiveData<List<Contact>>()
    val filteredContacts = MutableLiveData<List<Contact>>()
    val operationResult = MutableLiveData<Int>()

    fun loadContacts() {
        operationResult.value = READ_START
        val listener = object : ContactsReader.ContactsListener {
            override fun onBegin() {}

            override fun onCancel(reason: Int) {
                operationResult.postValue(READ_FAILED)
            }

            override fun onError(code: Int, message: String) {
                ContactCache.TAG.log(6, "读取联系人失败 : $code : $message")
                operationResult.postValue(READ_ERROR)
            }

            override fun onFinish(contact: List<DeviceContacts>) {
                // Pinyin and initials are computed here on read, since the watch stores only name
                // and number.
                val list = contact.map { toContact(it) }
                contacts.postValue(list)
                // An empty read reports READ_EMPTY instead of READ_OK, yet contacts is still
                // posted with the empty list.
                operationResult.postValue(if (list.isEmpty()) READ_EMPTY else READ_OK)
            }

            override fun onProgress(progress: Int) {}
        }
        ContactsReader({}, listener).start()
    }

    /** Writes [list] to the watch; [contacts] takes it once the watch has stored it. */
    fun updateContacts(list: List<Contact>) {
        operationResult.value = WRITE_START
        // Only name and number go to the watch; the pinyin fields stay on the posted list.
        val deviceContacts = list.map { DeviceContacts(it.name, it.number) }
        val task = WriteContactsTask(RcspManager.getInstance(), deviceContacts)
        task.setListener(object : SimpleTaskListener() {
            override fun onFinish() {
                // contacts changes only on success, so a failed or cancelled write leaves the
                // previous list in place.
                contacts.postValue(list)
                operationResult.postValue(WRITE_OK)
            }

            override fun onCancel(reason: Int) {
                operationResult.postValue(WRITE_FAILED)
            }

            override fun onError(code: Int, msg: String?) {
                ContactCache.TAG.log(6, "写入联系人失败 : $code : $msg")
                operationResult.postValue(WRITE_ERROR)
            }
        })
        task.start()
    }

    /** Publishes the contacts whose name, pinyin, initials or number contain [text]; empty shows all. */
    fun filterContacts(text: String) {
        val all = contacts.value ?: emptyList()
        // Dashes and whitespace are stripped from each field before matching, so typing 1234 finds
        // a number stored as 12-34; the typed text itself is not stripped.
        val regex = "[-\\s]".toRegex()
        val lower = text.lowercase()
        // Empty text publishes a new list holding every contact.
        filteredContacts.value = if (TextUtils.isEmpty(text)) ArrayList(all) else all.filter { contact ->
            (contact.name ?: "").replace(regex, "").lowercase().contains(lower) ||
                    (contact.pinyinName ?: "").replace(regex, "").contains(lower) ||
                    (contact.letterName ?: "").replace(regex, "").contains(lower) ||
                    (contact.number ?: "").replace(regex, "").contains(text)
        }
    }

    private fun toContact(deviceContact: DeviceContacts): Contact = Contact().apply {
        name = deviceContact.name
        number = deviceContact.mobile
        val pinyin = ContactsHelper.toPinyin(name)
        pinyinName = pinyin.pinyinName
        letterName = pinyin.letterName
    }

    companion object {
        const val READ_START = 0
        const val READ_OK = 1
        const val READ_FAILED = 2
        const val READ_ERROR = 3
        const val READ_EMPTY = 241
        const val WRITE_START = 128
        const val WRITE_OK = 129
        const val WRITE_FAILED = 130
        const val WRITE_ERROR = 131
    }
}
