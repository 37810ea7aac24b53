/*
 * A RecyclerView adapter in which each SettingItem supplies its own view type, layout, holder
 * factory and binding. submitList replaces the whole list and redraws every row. Holders report
 * clicks and check changes by position through two inner handlers, which look the item up in the
 * current list and pass it to the optional outer listeners.
 */
package unnamed

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import unnamed.SettingItem.SettingViewHolder

class SettingsAdapter(
    val clickListener: ItemClickListener<SettingItem>?,
    val checkListener: CheckListener<SettingItem>?
) : RecyclerView.Adapter<SettingViewHolder>() {


    val items: ArrayList<SettingItem> = ArrayList()

    private val positionListener = ItemClickHandler()
    private val checkedListener = ItemCheckHandler()

    override fun onBindViewHolder(holder: SettingViewHolder, position: Int) {

        items[position].bind(holder)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): SettingViewHolder {
        // Only the first item whose viewType matches supplies the layout and holder, and a
        // RuntimeException is thrown if none matches, so items sharing a viewType must share a
        // layout and holder type.
        val inflater = LayoutInflater.from(parent.context)

        //查找当前的SettingItem

        val settingItem = items.find { it.viewType == viewType } ?: throw RuntimeException("未适配此type=$viewType")


        val view = inflater.inflate(settingItem.layoutRes, parent, false)
        return settingItem.createViewHolder(view, positionListener, checkedListener)
    }

    override fun getItemCount(): Int = items.size
    override fun getItemViewType(position: Int): Int = items[position].viewType
    @SuppressLint("NotifyDataSetChanged")
    fun submitList(newList: List<SettingItem>) {
        // Clears and refills the same list the handlers read from, then refreshes every row with
        // no diffing.
        items.clear()
        items.addAll(newList)
        notifyDataSetChanged()
    }

    private inner class ItemClickHandler : ClickListener<Int?> {
        override fun onClick(item: Int?) {
            if (item != null) {
                // A null or out-of-range position is ignored without error, for example after the
                // list has shrunk.
                val settingItem = items.getOrNull(item) ?: return
                clickListener?.onClick(settingItem)
            }
        }
    }

    private inner class ItemCheckHandler : CheckListener<Int> {
        override fun onChecked(position: Int, checked: Boolean) {
            // An out-of-range position is dropped, and nothing happens when no check listener was
            // given.
            val settingItem = items.getOrNull(position) ?: return
            checkListener?.onCheck(settingItem, checked)
        }
    }

}
