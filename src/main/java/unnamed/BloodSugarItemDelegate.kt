/*
 * Binds one blood sugar reading into a list item view. createViewHolder supplies the ViewHolder,
 * which looks up the item's text views and level view once, and bindViewHolder fills them from
 * entity, or from defaultEntity while entity is null. The reading, its time and its time property
 * are shown only when the stored value falls in an accepted range; otherwise placeholders are
 * shown.
 */
package unnamed

import android.view.View
import android.widget.TextView

import com.mivira.sdk.bean.health.BloodSugarTimeProperty
import com.mivira.sdk.bean.ui.entity.BloodSugarEntity
import com.ui.wxfit.widgets.BloodSugarLevelView

class BloodSugarItemDelegate : BaseAnalysisAdapter(
    BloodPressureLayoutIds.blood_sugar_layout, BloodPressureColorIds.blood_sugar_color, 8
) {
    var entity: BloodSugarEntity? = null
    val defaultEntity = BloodSugarEntity()
    override fun bindViewHolder(analysisViewHolder: BaseAnalysisAdapter.AnalysisViewHolder) {
        // Holders of any other type are left untouched, so only holders made by createViewHolder
        // get bound.
        if (analysisViewHolder !is ViewHolder) return

        analysisViewHolder.run {
            val statusColors = StatusColors
            lowView.setTextColor(statusColors.greenColor)
            normalView.setTextColor(statusColors.blueColor)
            highView.setTextColor(statusColors.orangeColor)

            val bloodSugarEntity = entity ?: defaultEntity
            val bloodSugarValue = bloodSugarEntity.bloodSugarValue
            // The level view gets the entity even when the value is out of range, so it follows
            // every bind.
            levelView.bloodSugarEntity = bloodSugarEntity
            // Stored values are tenths of the displayed unit: 56 is shown as "5.6", while 29 or
            // 121 falls to the dash branch.
            if (bloodSugarValue in 30..120) {
                val updateTimeValue = bloodSugarEntity.time
                val timeProperty = BloodSugarTimeProperty.getTimeProperty(bloodSugarEntity.timeProperty)
                timePropertyView.setText(TimePropertyMapper.getTimePropertyResId(timeProperty))
                updateTimeView.setText(formatTime(updateTimeValue))
                valueView.setText((bloodSugarValue / 10f).toString())
            } else {
                // Clearing these fields means no time text from an earlier bind of the same view
                // remains.
                updateTimeView.setText(null)
                timePropertyView.setText(null)
                valueView.setText("--")
            }
        }

    }

    override fun createViewHolder(itemView: View, nm: ItemClickListener<Int>?): BaseAnalysisAdapter.AnalysisViewHolder {
        return ViewHolder(itemView, nm)
    }

    class ViewHolder(itemView: View, nm: ItemClickListener<Int>?) : BaseAnalysisAdapter.AnalysisViewHolder(itemView, nm) {
        val valueView: TextView = itemView.findViewById<TextView>(BloodPressureResIds.blood_sugar_value_tv)
        val timePropertyView: TextView = itemView.findViewById<TextView>(BloodPressureResIds.time_property_tv)
        val updateTimeView: TextView = itemView.findViewById<TextView>(BloodPressureResIds.update_time_tv)
        val levelView = itemView.findViewById<BloodSugarLevelView>(BloodPressureResIds.blood_sugar_level_view)
        val lowView = itemView.findViewById<TextView>(BloodPressureResIds.low_tv)
        val normalView = itemView.findViewById<TextView>(BloodPressureResIds.normal_tv)
        val highView = itemView.findViewById<TextView>(BloodPressureResIds.high_tv)
    }
}
