/*
 * Defines a list item for finding the watch: it binds a title and icon into a TitleViewHolder,
 * creates that holder type, and can start a watch search.
 */
package unnamed

import android.view.View

class StockSearchItem : HealthItem(InstabugLayoutIds.find_watch, InstabugColorIds.find_watch, 1) {

    override fun bind(holder: BaseViewHolder2) {
        // Other holder types are left untouched, because only TitleViewHolder has the title and
        // icon views.
        if (holder !is TitleViewHolder) return
        holder.titleTv.setText(InstabugLayoutIds.find_watch)
        holder.iconIv.setImageResource(InstabugDrawableIds.ic_find_watch)
    }

    override fun createViewHolder(
        itemView: View,
        itemClickListener: ItemClickListener<Int>?,
        checkListener: CheckListener<Int>?
    ): BaseViewHolder2 {
        return TitleViewHolder(itemView, itemClickListener)
    }

    fun startWatchSearch() {
        // update the watch state, then send the command that starts the watch search
        WatchManager2.watchStatus.update(1)
        CommandSender.send("查找手表开始", FindDeviceCommand.findDevice(true))
    }
}
