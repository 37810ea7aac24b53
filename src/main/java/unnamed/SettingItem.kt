/*
 * Describes one settings row as data plus the code that builds and fills its view holder.
 * Subclasses supply createViewHolder and bindView, and bind only forwards to bindView. The holders
 * look up their views once, when created, and report clicks and switch toggles as
 * bindingAdapterPosition, so a listener has to map that position back to a row.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyleduo.switchbutton.SwitchButton

/**
 * A row of the device settings list ([SettingsAdapter]): its title, layout and view type, and the
 * holder it creates and binds.
 */
abstract class SettingItem(val nameRes: Int, val layoutRes: Int, val viewType: Int) {

    abstract fun createViewHolder(
        itemView: View,
        clickListener: ClickListener<Int>?,
        checkListener: CheckListener<Int>?
    ): SettingViewHolder

    abstract fun bindView(holder: SettingViewHolder)

    /**
     * Not open, so subclasses change how a row is drawn only through bindView.
     */
    fun bind(holder: SettingViewHolder) {
        bindView(holder)
    }

    /** Reports a click on the whole row as its adapter position. */
    open class SettingViewHolder(itemView: View, clickListener: ClickListener<Int>?) : RecyclerView.ViewHolder(itemView) {
        init {
            // bindingAdapterPosition is RecyclerView.NO_POSITION (-1) when the holder is not bound
            // to an adapter item, and that value is passed on unchanged.
            itemView.setOnClickListener { clickListener?.onClick(bindingAdapterPosition) }
        }
    }

    /** A row with an icon and a title (layout item_setting_icon). */
    class IconViewHolder(itemView: View, clickListener: ClickListener<Int>?) : SettingViewHolder(itemView, clickListener) {
        /**
         * Found once per holder. If the layout lacks icon_iv or title_tv, the non-null property
         * fails when the holder is constructed.
         */
        val iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
        private val titleTv: TextView = itemView.findViewById(R.id.title_tv)

        fun titleTv(): TextView = titleTv
    }

    /**
     * A row with name, description, tip, value, arrow and switch (layout item_setting_lift_wrist);
     * toggling the switch reports the adapter position and the new state.
     */
    class SettingItemHolder(itemView: View, clickListener: ClickListener<Int>?, checkListener: CheckListener<Int>?) :
        SettingViewHolder(itemView, clickListener) {
        private val nameTv: TextView = itemView.findViewById(R.id.setting_name_tv)
        private val descTv: TextView = itemView.findViewById(R.id.setting_desc_tv)
        private val tipTv: TextView = itemView.findViewById(R.id.setting_tip_tv)
        private val valueTv: TextView = itemView.findViewById(R.id.setting_value_tv)
        private val arrowIv: ImageView = itemView.findViewById(R.id.setting_arrow_iv)
        private val switchView: SwitchButton = itemView.findViewById(R.id.setting_switch)
        private val lineView: View = itemView.findViewById(R.id.setting_line)

        init {
            // Registered once in init, so one listener serves every position the holder is rebound
            // to. The position is read when the toggle happens.
            switchView.setOnCheckedChangeListener { button, checked ->
                // Only a user's toggle is reported, not a state set while binding.
                if (button.isPressed) checkListener?.onCheck(bindingAdapterPosition, checked)
            }
        }

        /**
         * The views stay private, and an item's bindView reaches them through these getters.
         */
        fun getNameTv(): TextView = nameTv
        fun getDescTv(): TextView = descTv
        fun getTipTv(): TextView = tipTv
        fun getValueTv(): TextView = valueTv
        fun getArrowIv(): ImageView = arrowIv
        fun getSwitchView(): SwitchButton = switchView
        fun getLineView(): View = lineView
    }
}
