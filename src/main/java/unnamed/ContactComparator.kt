package unnamed

import com.mivira.sdk.bean.contact.Contact

/**
 * The order of contact lists: by pinyin spelling (ContactPinyinComparator).
 */
object ContactComparator : Comparator<Contact> by ContactPinyinComparator.instance
