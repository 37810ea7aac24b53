/*
 * Keeps the phone's contacts for a picker. loadContacts reads them off the main thread, drops
 * duplicates and entries from an exclusion list, sorts them, and publishes grouped copies through
 * contactsLiveData. filterContacts repeats the publish for a search string, and updateCheckState
 * turns a selected count into a 0/1/2 state. A receiver registered in init and removed in
 * onCleared maps the watch's emergency number to a listed contact in selectedContactLiveData.
 */
package unnamed

import android.app.Application
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.jieli.jl_rcsp.task.contacts.DeviceContacts
import com.mivira.sdk.bean.contact.Contact
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import java.util.ArrayList
import java.util.Collections

class ContactChooseViewModel() : DeviceViewModel() {
    /**
     * Master list kept sorted by ContactComparator; filterContacts always works from it, never
     * from the published grouped list.
     */
    private val contacts = ArrayList<Contact>()

    private val mApplication: Application = AppHolder.instance.application

    val contactsLiveData = MutableLiveData<List<ContactItem>>()
    val checkStateLiveData = MutableLiveData(0)
    val selectedContactLiveData = MutableLiveData<Contact>()
    /**
     * Set by loadContacts to whether the deduplicated phone query was empty, before the exclusion
     * list is applied.
     */
    var empty = true

    private val emergencyContactListener = object : SosContactReceiver() {
        override fun onContactReceived(phoneNum: String) {
            super.onContactReceived(phoneNum)
            Log.e("DevLog", "查询到手表端设置的紧急联系人 : $phoneNum")
            // NPE 防护
            val oldContacts = contactsLiveData.value ?: emptyList()
            // Only itemType 1 rows can match. Numbers are compared with all whitespace removed and
            // case ignored, so "12 34" matches "1234". With no match, a new Contact carrying just
            // the number is published.
            selectedContactLiveData.value = oldContacts.firstOrNull { contactData ->
                contactData.contact?.let { contact ->
                    contactData.itemType == 1 &&
                            (contact.number ?: "").replace("\\s+".toRegex(), "")
                                .equals(phoneNum.replace("\\s+".toRegex(), ""), ignoreCase = true)
                } ?: false
            }?.contact ?: Contact().apply { number = phoneNum } // 空结果处理
        }
    }

    init {
        CustomCmdDispatcher.registerReceiver(emergencyContactListener)
    }

    fun updateContacts(list: List<Contact>?) {
        contacts.clear()
        // A null list clears the contacts rather than keeping the old ones.
        contacts.addAll(list ?: mutableListOf())
        Collections.sort(contacts, ContactComparator)
        filterContacts("")
    }

    fun loadContacts(exceptContacts: List<Contact>?) {
        // Failures in the launched load are only logged; contacts stays cleared and nothing new is
        // published.
        val exceptionHandler = LoadContactsExceptionHandler()
        viewModelScope.launch(exceptionHandler) {
            contacts.clear()
            // The query and deduplication run on the IO dispatcher, and a null result becomes an
            // empty list.
            val newAllContacts = withContext(Dispatchers.IO) {
                val queryContacts = ContactsHelper.queryContacts(mApplication, null, null)
                removeDuplicates(queryContacts)
            } ?: ArrayList()

            empty = newAllContacts.isEmpty()

            if (exceptContacts == null || exceptContacts.isEmpty()) {
                contacts.addAll(newAllContacts)
            } else {
                for (newContact in newAllContacts) {
                    val contactName = newContact.name ?: continue
                    val newNum = newContact.number ?: continue
                    // 姓名按设备端的编码转换后再比较
                    val newTN = String(DeviceContacts.getTextData(contactName), Charsets.ISO_8859_1)
                    var exist = false
                    for (contact in exceptContacts) {
                        val name = contact.name ?: continue
                        val number = contact.number ?: continue
                        if (newTN == name && newNum == number) {
                            exist = true
                            break
                        }
                    }
                    if (!exist) { // 去掉已存在表中的联系人数据
                        contacts.add(newContact)
                    }
                }
            }
            Collections.sort(contacts, ContactComparator)
            filterContacts("")
        }
    }

    companion object {

        /**
         * Keeps the first entry of each identical name-and-number pair and drops entries whose
         * name or number is null or empty. Null or empty input is returned as is. Each item scans
         * the result list, so the cost grows with the square of the size.
         */
        private fun removeDuplicates(originalList: List<Contact>?): List<Contact>? {
            return if (originalList.isNullOrEmpty()) {
                originalList
            } else {
                val resultList = mutableListOf<Contact>()
                for (i in originalList.indices) {
                    val item = originalList.getOrNull(i) ?: continue
                    val name = item.name
                    val number = item.number

                    if (!name.isNullOrEmpty() && !number.isNullOrEmpty() &&
                        !resultList.any { contact ->
                            val contactName = contact.name
                            val contactNumber = contact.number

                            !contactName.isNullOrEmpty() && !contactNumber.isNullOrEmpty() &&
                                    name.contentEquals(contactName) && number.contentEquals(contactNumber)
                        }) {
                        resultList.add(item)
                    }
                }
                resultList
            }
        }
    }

    fun updateCheckState(selectCount: Int) {
        // An unset or empty list leaves the previous check state untouched.
        val values = contactsLiveData.value ?: return
        if (values.isEmpty()) return
        val singleItems = mutableListOf<ContactItem>()
        for (item in values) {
            if (item.itemType == 1) {
                singleItems.add(item)
            }
        }
        // 0: 没有联系人条目，1: 全部选中，2: 部分选中
        if (singleItems.isEmpty()) {
            checkStateLiveData.value = 0
        } else if (selectCount == singleItems.size) {
            checkStateLiveData.value = 1
        } else {
            checkStateLiveData.value = 2
        }
    }

    fun queryEmergencyContacts() {
        // The reply is expected through the registered emergencyContactListener, which fills
        // selectedContactLiveData.
        WatchManager.getInstance()
            .sendRcspCommand(SosContactReceiver.buildCommand(), QueryEmergencyContactsCmd("查询手表上的紧急联系人"))
    }

    /**
     * Null is ignored, and an empty string keeps every contact. Name fields are stripped of
     * hyphens and whitespace and matched against the lowercased query. The number is matched
     * against the query as typed, so "555" finds "5-55" but "5 5" does not.
     */
    fun filterContacts(str: String?) {
        if (str == null) return
        val result = mutableListOf<Contact>()
        val regex = "[-\\s]".toRegex()
        val lowerStr = str.lowercase()
        try {
            contacts.forEach { contact ->
                if (TextUtils.isEmpty(str) ||
                    contact.pinyinName.replace(regex, "").contains(lowerStr) ||
                    contact.name.replace(regex, "").contains(lowerStr) ||
                    contact.letterName.replace(regex, "").contains(lowerStr) ||
                    contact.number.replace(regex, "").contains(str)
                ) {
                    // Each match is added as its clone rather than the instance held in contacts.
                    result.add(contact.clone() as Contact)
                }
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
        // setValue needs the main thread, which viewModelScope's launch in loadContacts provides.
        contactsLiveData.value = ContactGrouper.groupByLetter(result)
    }

    override fun onCleared() {
        super.onCleared()
        // Removes the receiver added in init so the dispatcher stops calling into a cleared model.
        CustomCmdDispatcher.unregisterReceiver(emergencyContactListener)
    }
}
