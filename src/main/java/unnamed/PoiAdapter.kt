/*
 * Shows point-of-interest search results in a RecyclerView, binding each item's title and snippet.
 * View holders report a clicked position to an internal Int listener, which maps it back to an
 * item and forwards that item to the caller's listener. updateItems replaces the list and redraws
 * every row.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.amap.api.services.core.PoiItemV2

class PoiAdapter(
    private val context: Context,
    private val poiClickListener: ClickListener<PoiItemV2>
) : RecyclerView.Adapter<PoiViewHolder>() {

    private val clickHandler = object : ClickListener<Int> {
        override fun onClick(position: Int?) {
            // A null or out-of-range position, such as a click that arrives after the list has
            // shrunk, is dropped instead of throwing.
            val index = position ?: return
            val item = items.getOrNull(index) ?: return
            poiClickListener.onClick(item)
        }
    }
    var items = ArrayList<PoiItemV2>()
        private set

    override fun onBindViewHolder(holder: PoiViewHolder, position: Int) {
        val item = items.getOrNull(position) ?: return
        holder.titleTv.text = item.title
        holder.snippetTv.text = item.snippet
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PoiViewHolder {
        return PoiViewHolder(LayoutInflater.from(context).inflate(R.layout.item_poi, parent, false), clickHandler)
    }

    @SuppressLint("NotifyDataSetChanged")
    fun updateItems(value: ArrayList<PoiItemV2>) {
        items = value
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size
}
