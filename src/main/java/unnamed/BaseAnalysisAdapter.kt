/*
 * Abstract base for analysis list adapters: it holds column count, row count and spacing, formats
 * millisecond timestamps as "yyyy-MM-dd HH:mm", and supplies a view holder that forwards clicks to
 * a listener; subclasses create and bind holders.
 */
package unnamed

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import java.util.Date

abstract class BaseAnalysisAdapter(
    val columnCount: Int,
    val rowCount: Int,
    val spacing: Int) {

    fun formatTime(time: Long): String {
        val pattern = "yyyy-MM-dd HH:mm"
        val sdf = DateUtils.getDateFormat(pattern)
        return sdf.format(Date(time))
    }

    open class AnalysisViewHolder(itemView: View, listener: ClickListener<Int>?) : RecyclerView.ViewHolder(itemView) {
        val clickTarget: View? = itemView.findViewById(BloodPressureResIds.item_click_area)

        init {
            if (listener != null && clickTarget != null) {
                // The position is read when the click happens, not when the holder is built, so it
                // follows item moves; RecyclerView gives NO_POSITION if the holder is no longer
                // bound.
                clickTarget.setOnClickListener { v ->
                    listener.onClick(bindingAdapterPosition)
                }
            }
        }

    }

    abstract fun createViewHolder(parent: View, listener: ItemClickListener<Int>?): AnalysisViewHolder

    abstract fun bindViewHolder(holder: AnalysisViewHolder)

    companion object
}
