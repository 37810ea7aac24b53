/*
 * Holds a contact row's icon, name and switch views and reports every switch toggle to the
 * optional listener with the row's position.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.kyleduo.switchbutton.SwitchButton

class ContactChooseViewHolder(itemView: View, private val checkedListener: CheckListener<Int>?) :
    RecyclerView.ViewHolder(itemView) {
    val iconIv: ImageView = itemView.findViewById(R.id.icon_iv)
    val nameTv: TextView = itemView.findViewById(R.id.name_tv)
    val chooseBtn: SwitchButton = itemView.findViewById(R.id.choose_btn)

    init {
        // bindingAdapterPosition is read when the toggle happens, not when the holder is created,
        // so it follows the row after it is rebound or moved.
        chooseBtn.setOnCheckedChangeListener { _, isChecked ->
            checkedListener?.onChecked(bindingAdapterPosition, isChecked)
        }
    }
}
