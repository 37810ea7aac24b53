/*
 * Binds a two-type list in which type 0 rows are section headers showing a title and type 1 rows
 * show a contact's name, number, selection state and avatar. Each contact row's background and
 * divider are chosen from the types of the rows directly above and below it. A run of contacts
 * between headers therefore draws as one grouped block.
 */
package unnamed

import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * When showCheckbox is false the check icon is made INVISIBLE rather than gone, so it still takes
 * up its space in the row.
 */
class ContactAdapter(val showCheckbox: Boolean) : BaseMultiItemQuickAdapter<ContactItem,BaseViewHolder>(){

    init {
        addItemType(0,LayoutIds.item_contact_header)
        addItemType(1,LayoutIds.item_contact)
    }
    override fun convert(holder: BaseViewHolder, item: ContactItem) {
        if (item.itemType == 0) {
            holder.setText(ResourceIds.tv_header_title, item.title)
        } else {
            holder.setText(ResourceIds.tv_contact_name, item.contact.name)
            holder.setText(ResourceIds.tv_contact_number, item.contact.number)
            holder.getView<View>(ResourceIds.iv_contact_check).setSelected(item.contact.isSelect)
            // This background is replaced further down, once the neighbouring rows are known.
            holder.itemView.setBackgroundResource(item.background)
            holder.itemView.setSelected(item.contact.isSelect)
            holder.getView<View>(ResourceIds.iv_contact_check)
                .setVisibility(if (showCheckbox) View.VISIBLE else View.INVISIBLE)

            val avatar: ImageView = holder.getView<ImageView>(ResourceIds.iv_contact_avatar)
            // A non-empty phoneUri is loaded by Glide and cropped to a circle; otherwise the
            // default avatar resource is shown.
            if (!TextUtils.isEmpty(item.contact.phoneUri)) {
                Glide.with(holder.itemView).load(item.contact.phoneUri).circleCrop() //裁剪为圆形
                    .into(avatar)
            } else {
                avatar.setImageResource(ImageRes.ic_default_avatar)
            }
            val p = getItemPosition(item)
            if (item.itemType == 0) {
                return
            }
            // Reading the row above expects a row before this contact, such as its section header.
            val aboveItem = getItem(p - 1)
            // On the last row the divider is hidden, and the background is single when a header is
            // directly above it, otherwise bottom.
            if (p == data.size - 1) {
                holder.itemView.setBackgroundResource(if (aboveItem.itemType == 0) ImageRes.bg_item_single else ImageRes.bg_item_bottom)
                holder.setGone(ResourceIds.view_divider, true)
            } else {
                val belowItem = getItem(p + 1)
                // The divider is hidden when the next row starts a new section.
                holder.setGone(
                    ResourceIds.view_divider,
                    belowItem.itemType == 0
                )
                // For example, in the sequence header, contact A, contact B, header, contact A
                // gets the top background and contact B the bottom one.
                if (aboveItem.itemType == 0 && belowItem.itemType == 0) {
                    holder.itemView.setBackgroundResource(ImageRes.bg_item_single)
                } else if (aboveItem.itemType == 0 && belowItem.itemType == 1) {
                    holder.itemView.setBackgroundResource(ImageRes.bg_item_top)
                } else if (aboveItem.itemType == 1 && belowItem.itemType == 0) {
                    holder.itemView.setBackgroundResource(ImageRes.bg_item_bottom)
                } else if (aboveItem.itemType == 1 && belowItem.itemType == 1) {
                    holder.itemView.setBackgroundResource(ImageRes.bg_item_middle)
                }
            }
        }
    }
}
