/*
 * Row model for the sectioned contact list, built only through the factory methods, so type and
 * background always match.
 */
package unnamed

import androidx.annotation.DrawableRes
import com.chad.library.adapter.base.entity.MultiItemEntity
import com.mivira.sdk.bean.contact.Contact

/**
 * One row of a contact list: a section header (type 0, title = the section letter) or a contact
 * (type 1).
 */
class ContactItem private constructor(
    override val itemType: Int,
    val title: String,
    val contact: Contact,
    @DrawableRes val background: Int,
) : MultiItemEntity {

    /** The row type, as itemType. */
    val type: Int
        get() = itemType

    /** A header's letter, or a contact row's section letter. */
    val name: String
        get() = title

    companion object {
        const val TYPE_HEADER = 0
        const val TYPE_CONTACT = 1

        /**
         * Headers hold an empty placeholder Contact, so contact is never null, and their
         * background is 0.
         */
        fun header(letter: String): ContactItem =
            ContactItem(TYPE_HEADER, letter, Contact(), 0)

        /**
         * Contact rows keep their section letter as title and use the middle-item background.
         */
        fun contact(letter: String, contact: Contact): ContactItem =
            ContactItem(TYPE_CONTACT, letter, contact, ImageRes.bg_item_middle)
    }
}
