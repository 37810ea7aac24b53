/*
 * Binds a fixed list of ThirdAppQrCode entries to RecyclerView rows that show an icon and a name.
 * Every view holder shares one Int click listener, which maps the reported position back to its
 * entry and forwards that entry to the caller's listener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter for listing apps
 *
 */
class AppListAdapter(
    private val context: Context,
    private val appList: List<ThirdAppQrCode>,
    private val appClickListener: ClickListener<ThirdAppQrCode>,
) : RecyclerView.Adapter<ItemViewHolder2>() {

    /**
     * A null position is ignored; any other position indexes appList directly.
     */
    private val itemClickListener: ClickListener<Int> = object : ClickListener<Int> {
        override fun onClick(integer: Int?) {
            integer?.let {
                val item = appList[it]
                appClickListener.onClick(item)
            }
        }
    }

    override fun onBindViewHolder(holder: ItemViewHolder2, position: Int) {
        val item = appList[position]

        // The icon and label both come from resource ids on the item.
        holder.iconIv.setImageResource(item.iconRes)
        holder.nameTv.setText(item.nameRes)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder2 {
        val itemView = LayoutInflater.from(context)
            .inflate(LayoutRes.item_app, parent, false)
        return ItemViewHolder2(itemView, itemClickListener)
    }

    override fun getItemCount(): Int {
        return appList.size
    }
}
