/*
 * Blood pressure card for an analysis list: setBloodPressureEntity stores the data,
 * createViewHolder builds the holder, and bindViewHolder fills it. A reading counts only when high
 * pressure, low pressure and leftTime are all positive. An invalid or missing reading gives the
 * level view a fresh empty entity, clears the time and shows "--".
 */
package unnamed

import android.annotation.SuppressLint
import android.view.View
import android.widget.TextView
import com.mivira.sdk.bean.ui.entity.BloodPressureEntity
import com.ui.wxfit.widgets.BloodPressureLevelView

/**
 * 血压
 */
class BloodPressureItem :
    BaseAnalysisAdapter(
        R.layout.a_syjk_adapter_item_blood_pressure, R.color.a_blood_pressure, 4
    ) {

    private var bloodPressureEntity: BloodPressureEntity? = null //血压数据
    fun setBloodPressureEntity(bloodPressureEntity: BloodPressureEntity?) {
        this.bloodPressureEntity = bloodPressureEntity
    }

    @SuppressLint("SetTextI18n")
    override fun bindViewHolder(holder: AnalysisViewHolder) {
        // Holders of any other type are left untouched.
        if (holder !is BloodPressureViewHolder) return
        val bent = bloodPressureEntity?.let {
            // For example high 120, low 0 and a positive time gives null, so the card shows "--"
            // and no time.
            if (it.highPressure <= 0 || it.lowPressure <= 0 || it.leftTime <= 0) null
            else it
        }
        holder.levelView.bloodPressureEntity = bent ?: BloodPressureEntity()//设置血压
        if (bent != null) {
            val updateTime = bent.leftTime
            holder.updateTimeView.text = formatTime(updateTime) //设置数据时间
            // For example high 120 and low 80 are shown as "120--80".
            holder.valueView.text = "${bent.highPressure}--${bent.lowPressure}"
        } else {
            holder.updateTimeView.text = null
            holder.valueView.text = "--"
        }
    }

    override fun createViewHolder(itemView: View, nm: ItemClickListener<Int>?): AnalysisViewHolder {
        return BloodPressureViewHolder(itemView, nm)
    }


    /**
     * Looks up the three views once, when the holder is created, so binding only sets their
     * content.
     */
    class BloodPressureViewHolder(itemView: View, nm: ItemClickListener<Int>?) : AnalysisViewHolder(itemView, nm) {
        val valueView: TextView = itemView.findViewById(R.id.blood_pressure_value_tv)
        val updateTimeView: TextView = itemView.findViewById(R.id.update_time_tv)
        val levelView: BloodPressureLevelView = itemView.findViewById(R.id.blood_pressure_level_view)
    }
}
