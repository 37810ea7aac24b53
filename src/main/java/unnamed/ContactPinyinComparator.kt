/*
 * Orders contacts by only the first byte of their pinyin names, so names that share a first byte
 * compare equal. A shared instance is exposed for Java callers.
 */
package unnamed

import com.mivira.sdk.bean.contact.Contact

class ContactPinyinComparator : Comparator<Contact> {

    companion object {
        @JvmField
        val instance: ContactPinyinComparator = ContactPinyinComparator()
    }

    override fun compare(first: Contact?, second: Contact?): Int {
        val v1 = first?.getPinyinName() ?: ""
        val v2 = second?.getPinyinName() ?: ""
        val size1 = v1.length
        val size2 = v2.length
        if (size1 == 0 && size2 == 0) return 0

        val bytes1 = v1.toByteArray(CharsetHolder.charset)
        val bytes2 = v2.toByteArray(CharsetHolder.charset)
        if (bytes1.isEmpty() && bytes2.isEmpty()) return 0
        // Null contacts and empty names count as empty and sort before any non-empty name.
        if (bytes1.isEmpty()) return -1
        if (bytes2.isEmpty()) return 1

        //比较
        val ch1 = bytes1[0]
        val ch2 = bytes2[0]
        // Bytes compare as signed values, so bytes of 0x80 and above sort before ASCII; for
        // example 'a' (97) against 'b' (98) gives -1.
        val compare = ch1.compareTo(ch2)
        if (compare > 0) return 1
        if (compare < 0) return -1
        return 0
    }
}
