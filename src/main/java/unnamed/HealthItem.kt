/*
 * Abstract base for a health list row. Each subclass supplies a layout, a span count, the view
 * holder it builds and how it binds data into that holder. The nested holders look up their child
 * views once, when they are built. They report clicks and switch changes as the holder's
 * bindingAdapterPosition through optional listeners.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyleduo.switchbutton.SwitchButton

abstract class HealthItem(private val type: Int, val layoutRes: Int, val spanCount: Int) {

    companion object {}

    abstract fun createViewHolder(view: View, clickListener: ItemClickListener<Int>?, checkListener: CheckListener<Int>?): BaseViewHolder2

    abstract fun bind(holder: BaseViewHolder2)

    open class TitleViewHolder(itemView: View, clickListener: ClickListener<Int>?) : BaseViewHolder2(itemView, clickListener) {
        val titleTv: TextView = itemView.findViewById(BloodPressureResIds.title_tv)
        val iconIv: ImageView = itemView.findViewById(BloodPressureResIds.icon_iv)
    }

    open class SwitchViewHolder(itemView: View, clickListener: ClickListener<Int>?, checkListener: CheckListener<Int>?) : BaseViewHolder2(itemView, clickListener) {
        val leftIcon: ImageView = itemView.findViewById(BloodPressureResIds.iv_health_item_left)
        val nameTv: TextView = itemView.findViewById(BloodPressureResIds.tv_health_item_name)
        val hintTv: TextView = itemView.findViewById(BloodPressureResIds.tv_health_hint)
        val nextIcon: ImageView = itemView.findViewById(BloodPressureResIds.iv_health_item_next)
        val rightIcon: ImageView = itemView.findViewById(BloodPressureResIds.iv_health_item_right)
        val tailTv: TextView = itemView.findViewById(BloodPressureResIds.tv_health_item_tail)
        val switchButton: SwitchButton = itemView.findViewById(BloodPressureResIds.sw_health_common)

        init {
            // The position is read when the switch changes, not when the holder is built, so a
            // recycled holder reports the row it currently shows. With a null checkListener,
            // toggles are dropped.
            switchButton.setOnCheckedChangeListener { button, b ->
                checkListener?.onCheck(bindingAdapterPosition, b)
            }
        }
    }

    open class BaseViewHolder2(itemView: View, clickListener: ClickListener<Int>?) : RecyclerView.ViewHolder(itemView) {
        init {
            // The listener covers the whole row. With a null clickListener the row still takes the
            // click but reports nothing.
            itemView.setOnClickListener {
                clickListener?.onClick(bindingAdapterPosition)
            }
        }
    }

}
