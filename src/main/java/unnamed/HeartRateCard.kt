/*
 * Binds the heart-rate card of the analysis list. setData only stores the latest entity, and
 * bindViewHolder copies it into the holder that createViewHolder builds, so new data appears the
 * next time the card is bound.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.mivira.sdk.bean.ui.entity.HeartRateEntity
import com.ui.wxfit.widgets.HeartRateLevelView

/**
 * 心率
 */
class HeartRateCard :
    BaseAnalysisAdapter(R.layout.item_heart_rate_card, R.color.heart_rate_color, 3) {

    private var heartRateEntity: HeartRateEntity? = null

    fun setData(heartRateEntity: HeartRateEntity?) {
        this.heartRateEntity = heartRateEntity
    }

    override fun bindViewHolder(holder: AnalysisViewHolder) {
        // Holders of any other class are left untouched.
        if (holder !is HeartRateViewHolder) return
        // A reading with no beat counts as missing.
        val entity = heartRateEntity?.takeIf { it.lastHeartBeat > 0 }
        if (entity != null) {
            // Example: a lastHeartBeat of 72 shows "72" and sets the level view to 72; a leftTime
            // of 0 or less leaves the update-time line empty instead of formatting it.
            holder.valueView.text = entity.lastHeartBeat.toString()
            holder.levelView.heartRateValue = entity.lastHeartBeat
            holder.updateTimeView.text = if (entity.leftTime > 0) formatTime(entity.leftTime) else null
        } else {
            holder.valueView.text = "--"
            // Setting 0 resets the level view to match the "--" text.
            holder.levelView.heartRateValue = 0
            holder.updateTimeView.text = null
        }
    }

    override fun createViewHolder(itemView: View, nm: ItemClickListener<Int>?): AnalysisViewHolder {
        return HeartRateViewHolder(itemView, nm)
    }

    class HeartRateViewHolder(itemView: View, nm: ItemClickListener<Int>?) : AnalysisViewHolder(itemView, nm) {
        val valueView: TextView = itemView.findViewById(R.id.heart_rate_value_tv)
        val updateTimeView: TextView = itemView.findViewById(R.id.update_time_tv)
        val levelView: HeartRateLevelView = itemView.findViewById(R.id.heart_rate_level_view)
    }
}
