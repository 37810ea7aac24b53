/*
 * Fills one health card from the entity last passed to setData. bindViewHolder reads that stored
 * entity, so setData has to run before the card is bound again for new values to show. Without a
 * valid reading every view is reset, so nothing from an earlier bind lingers.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.mivira.sdk.bean.ui.entity.BloodOxygenEntity
import com.ui.wxfit.widgets.ProgressNumView

/**
 * 血氧
 */
class BloodOxygenCard :
    BaseAnalysisAdapter(R.layout.item_blood_oxygen_card, R.color.blood_oxygen_color, 5) {

    private var bloodOxygenEntity: BloodOxygenEntity? = null

    fun setData(bloodOxygenEntity: BloodOxygenEntity?) {
        this.bloodOxygenEntity = bloodOxygenEntity
    }

    override fun bindViewHolder(holder: AnalysisViewHolder) {
        // Holders of any other type are left untouched.
        if (holder !is BloodOxygenViewHolder) return
        // A reading of 0 % or less counts as missing.
        val entity = bloodOxygenEntity?.takeIf { it.bloodOxygen > 0 }
        if (entity != null) {
            holder.valueView.text = entity.bloodOxygen.toString()
            holder.progressView.num = entity.bloodOxygen
            // The update time is shown only for a positive leftTime; otherwise the view is
            // cleared.
            holder.updateTimeView.text = if (entity.leftTime > 0) formatTime(entity.leftTime) else null
        } else {
            holder.valueView.text = "--"
            holder.progressView.num = 0
            holder.updateTimeView.text = null
        }
    }

    override fun createViewHolder(itemView: View, nm: ItemClickListener<Int>?): AnalysisViewHolder {
        return BloodOxygenViewHolder(itemView, nm)
    }

    class BloodOxygenViewHolder(itemView: View, nm: ItemClickListener<Int>?) : AnalysisViewHolder(itemView, nm) {
        val valueView: TextView = itemView.findViewById(R.id.blood_oxygen_value_tv)
        val updateTimeView: TextView = itemView.findViewById(R.id.update_time_tv)
        val progressView: ProgressNumView = itemView.findViewById(R.id.blood_oxygen_progress_view)
    }
}
