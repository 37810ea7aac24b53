/*
 * Binds a fixed list of user-info rows into a RecyclerView, showing an image for the avatar row
 * and text for every other row. Each view holder reports a click as a row index, and the adapter
 * resolves that index back to its item before passing the item to the outside listener. Binding
 * records the first value seen at each position, so isChanged can later compare current values
 * with what was first shown. areAllItemsComplete logs each row's completeness and then checks all
 * of them.
 */
package unnamed

import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide

class UserInfoAdapter(
    private val activity: FragmentActivity,
    private val userInfoClickListener: ItemClickListener<UserInfoItem>,
    val items: List<UserInfoItem>
) : RecyclerView.Adapter<ItemViewHolder3>() {

    private val inflater: LayoutInflater = LayoutInflater.from(activity)

    /**
     * A null or out-of-range index is dropped silently, so a click from a stale holder never
     * reaches userInfoClickListener.
     */
    private val itemClickListener: ItemClickListener<Int?> = object : ItemClickListener<Int?> {
        override fun onItemClick(item: Int?) {
            if (item == null) return
            val userInfoItem = items.getOrNull(item) ?: return
            userInfoClickListener.onItemClick(userInfoItem)
        }
    }

    fun areAllItemsComplete(): Boolean {
        for (item in items) {
            Log.d("Corvin", "${activity.getString(item.labelRes)} : ${item.isComplete()}")
        }
        return items.all { it.isComplete() }
    }

    /** Each row's value as the page first showed it. */
    private val shownValues = HashMap<Int, String>()

    /** Whether a shown row's value differs from the one the page first showed. */
    fun isChanged(): Boolean = items.withIndex().any { (i, item) -> shownValues[i]?.let { it != item.value } ?: false }

    override fun onBindViewHolder(holder: ItemViewHolder3, position: Int) {
        val item = items[position]
        // getOrPut keeps only the first value bound at each position. Rebinding after an edit does
        // not overwrite it, which is what lets isChanged detect the edit.
        shownValues.getOrPut(position) { item.value }
        holder.labelView.setText(item.labelRes)
        // Type 6 is the avatar row, which shows an image instead of a text value
        if (item.type == 6) {
            // Holders are recycled, so text left over from a previous row is cleared before the
            // image is shown.
            holder.valueView.text = null
            holder.rightImage.visibility = View.VISIBLE
            val avatarSize = DensityUtil.dpToPx(50f).toInt()
            if (item.value.isEmpty()) {
                Glide.with(activity).load(DrawableRes2.defaultAvatar).override(avatarSize, avatarSize).into(holder.rightImage)
                return
            }
            Glide.with(activity).load(item.value).override(avatarSize, avatarSize).into(holder.rightImage)
        } else {
            holder.valueView.text = item.value
            // INVISIBLE hides the image but keeps its layout space in text rows.
            holder.rightImage.visibility = View.INVISIBLE
        }
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder3 {
        val view = inflater.inflate(BloodPressureColorIds.userInfoItemLayout, parent, false)
        return ItemViewHolder3(view, itemClickListener)
    }

    companion object {
        /**
         * These are the same six rows as defaultItems, preceded by the type-6 avatar row.
         */
        val extendedItems: kotlin.collections.List<UserInfoItem> = listOf(
            UserInfoItem(6, BloodPressureLayoutIds.avatarLabel),
            UserInfoItem(0, BloodPressureLayoutIds.itemLabelType0),
            UserInfoItem(1, BloodPressureLayoutIds.itemLabelType1),
            UserInfoItem(2, BloodPressureLayoutIds.itemLabelType2),
            UserInfoItem(3, BloodPressureLayoutIds.itemLabelType3),
            UserInfoItem(4, BloodPressureLayoutIds.itemLabelType4),
            UserInfoItem(5, BloodPressureLayoutIds.itemLabelType5)
        )

        val defaultItems: kotlin.collections.List<UserInfoItem> = listOf(
            UserInfoItem(0, BloodPressureLayoutIds.itemLabelType0),
            UserInfoItem(1, BloodPressureLayoutIds.itemLabelType1),
            UserInfoItem(2, BloodPressureLayoutIds.itemLabelType2),
            UserInfoItem(3, BloodPressureLayoutIds.itemLabelType3),
            UserInfoItem(4, BloodPressureLayoutIds.itemLabelType4),
            UserInfoItem(5, BloodPressureLayoutIds.itemLabelType5)
        )
    }
}
