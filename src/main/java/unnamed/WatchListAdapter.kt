/*
 * An adapter for a list of PageCommonItem menu rows, taken from items, which starts as the
 * WatchFuncMappings list. Setting editable, showOta, deleteEnabled or items redraws the whole
 * list. onBindViewHolder derives each row's enabled state and colours from these flags, attaches
 * or detaches one shared OTA badge on the OTA row's icon, and then hands the row to bindItem in
 * the base class.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context

import androidx.core.content.ContextCompat
import com.google.android.material.badge.BadgeDrawable

class WatchListAdapter(context: Context, listener: ItemClickListener<PageCommonItem>) :
    ItemListAdapter(context, listener) {

    @set:SuppressLint("NotifyDataSetChanged")
    var editable: Boolean = false
        set(value) {
            field = value
            this@WatchListAdapter.notifyDataSetChanged()
        }
    @set:SuppressLint("NotifyDataSetChanged")
    var showOta: Boolean = false
        set(value) {
            field = value
            this@WatchListAdapter.notifyDataSetChanged()
        }
    private var otaBadge:BadgeDrawable? = null

    @set:SuppressLint("NotifyDataSetChanged")
    var deleteEnabled:Boolean = true
        set(value){
            field = value
            this@WatchListAdapter.notifyDataSetChanged()
        }

    @set:SuppressLint("NotifyDataSetChanged")
    var items: List<PageCommonItem> = WatchFuncMappings.getInstance()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * A null or out-of-range position yields null rather than throwing.
     */
    override fun itemAt(position: Int?): PageCommonItem? {
        if (position == null) {
            return null
        }
        return this.items.getOrNull(position)
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onBindViewHolder(holder: FaceViewHolder, position: Int) {
        val current = items.getOrNull(position)?:return
        // The delete row follows deleteEnabled and every other row follows editable, but text
        // colour always follows editable, so an enabled delete row can still have
        // disabled-coloured text.
        val enabled = if(current.func == MenuType.DeleteWatch){
            deleteEnabled
        }else{
            editable
        }
        holder.itemView.isEnabled = enabled
        val colorRes = if (editable) R.color.text_enabled else R.color.text_disabled
        val textColor = ContextCompat.getColor(context, colorRes)
        holder.titleTv.setTextColor(textColor)
        holder.subtitleTv.setTextColor(textColor)
        holder.iconIv.alpha = if (enabled) 1f else 0.5f
        // The badge is created on first need and then reused; because holders are recycled, it is
        // detached from the icon whenever the row is not the OTA row or showOta is false.
        val showOta = current.func == MenuType.OTA && this.showOta
        if(showOta){
            var badge = this.otaBadge
            if(badge == null){
                badge = BadgeHelper.create(context)
                otaBadge = badge
            }
            BadgeHelper.attach(badge, holder.iconIv)
        }else{
            otaBadge?.let { BadgeHelper.detach(it, holder.iconIv)}
        }
        super.bindItem(current, holder)
    }

}
