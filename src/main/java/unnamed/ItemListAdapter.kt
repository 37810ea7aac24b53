/*
 * Base RecyclerView adapter for rows with an icon, a title and an optional subtitle; subclasses
 * supply items by position through itemAt. Every holder reports clicks by position to one shared
 * listener, which maps the position to an item and forwards it to the optional clickListener. A
 * title badge appears while the SDK's current version code exceeds the one from
 * ServiceLocator.logger.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.badge.BadgeDrawable

abstract class ItemListAdapter(val context: Context, val clickListener: ClickListener<PageCommonItem>?) :
    RecyclerView.Adapter<FaceViewHolder>() {

    /**
     * May receive a null position; returning null makes that click do nothing.
     */
    abstract fun itemAt(position: Int?): PageCommonItem?

    fun bindItem(item: PageCommonItem, holder: FaceViewHolder) {
        holder.titleTv.setText(item.name)
        holder.iconIv.setImageResource(item.icon)
        // Blank or null descriptions clear and hide the subtitle, so a recycled holder does not
        // keep the text it had before.
        val sub = item.desc.takeIf { !it.isNullOrEmpty() }
        if (sub != null) {
            holder.subtitleTv.apply {
                text = sub
                visibility = View.VISIBLE
            }
        } else {
            holder.subtitleTv.apply {
                text = null
                visibility = View.GONE
            }
        }
    }

    /**
     * Created lazily once, then reused for every holder this adapter updates.
     */
    protected var badgeDrawable: BadgeDrawable? = null
    protected fun updateBadge(holder: FaceViewHolder) {
        val targetView = holder.titleTv
        val version = MiviRaSdk.getInstance().versionInfo.currentVersionCode()
        if (version > ServiceLocator.logger.versionCode()) {
            var badge = badgeDrawable
            if (badge == null) {
                badge = BadgeHelper.create(context)
                badgeDrawable = badge
            }
            BadgeHelper.attach(badge, targetView)
        } else {
            // Detaches only if a badge was ever created; otherwise there is nothing to remove.
            badgeDrawable?.let { BadgeHelper.detach(it, targetView) }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FaceViewHolder =
        FaceViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.item_list_paged_item, parent, false),
            positionClickListener
        )
    /**
     * Though declared after onCreateViewHolder, it is set at construction, so every holder created
     * later receives it.
     */
    private val positionClickListener = object : ClickListener<Int> {
        override fun onClick(integer: Int?) {
            val item = itemAt(integer) ?: return
            clickListener?.onClick(item)
        }
    }
}
