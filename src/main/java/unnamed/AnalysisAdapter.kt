/*
 * Keeps one selected index beside the adapter data. setSelectedPosition rebinds the old row and
 * the new one, and convert compares each item's position with the index to choose bold.
 */
package unnamed

import android.graphics.Typeface
import android.widget.TextView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder

/**
 * 分析列表 of the chart pages: one row per AnalysisItem (icon, label, value with its unit); the
 * selected row is shown in bold.
 */
class AnalysisAdapter : BaseQuickAdapter<AnalysisItem, BaseViewHolder>(R.layout.item_health_analysis) {

    /**
     * Starts at 0, so the first row is bold until setSelectedPosition is called.
     */
    private var selectedIndex = 0

    fun getSelectedPosition(): Int = selectedIndex

    fun setSelectedPosition(index: Int) {
        val old = selectedIndex
        selectedIndex = index
        // Both rows are rebound so the previous row loses its bold.
        notifyItemChanged(old)
        notifyItemChanged(index)
    }

    override fun convert(holder: BaseViewHolder, item: AnalysisItem) {
        val selected = getItemPosition(item) == selectedIndex
        holder.setImageResource(R.id.iv_analysis_icon, item.iconRes)
        holder.setText(R.id.tv_analysis_title, item.titleRes)
        holder.setText(R.id.tv_analysis_value, item.value + item.unit)
        holder.getView<TextView>(R.id.tv_analysis_title).setTypeface(null, if (selected) Typeface.BOLD else Typeface.NORMAL)
    }
}
