/*
 * Binds a step summary card in an analysis list. bindViewHolder reads the optional stepEntity and
 * the stepTarget field, formats distance, calories and steps, and writes them through updateViews
 * into the TextViews that StepSummaryHolder finds once in its init block. createViewHolder
 * supplies that holder type, and bindViewHolder returns at once for any other holder.
 */
package unnamed

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.widget.TextView
import com.mivira.sdk.bean.ui.entity.StepEntity
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 步数
 *
 */
class StepSummaryItem :
    BaseAnalysisAdapter(BloodPressureLayoutIds.steps, BloodPressureColorIds.color_step, 1) {
    /**
     * Set by the owner before binding. While it is null, all three values show "--" and the update
     * time is cleared.
     */
    var stepEntity: StepEntity? = null
    /**
     * Written into the target view on every bind, whether or not stepEntity is set; it stays 5000
     * until a caller changes it.
     */
    var stepTarget: Int = 5000

    public override fun bindViewHolder(viewHolder: AnalysisViewHolder) {
        if (viewHolder !is StepSummaryHolder) return
        val holder = viewHolder

        holder.targetView.setText(stepTarget.toString())

        val entity = stepEntity
        if (entity == null) {
            updateViews(holder, "--", "--", "--")
            // 测量时间
            holder.updateTimeView.setText("")
        } else {
            if (stepEntity == null) {
                return
            }
            // 距离
            var dis = BigDecimal(stepEntity!!.distance)
                .divide(BigDecimal(1000), 2, RoundingMode.HALF_UP)
                .toDouble()
            // 卡路里
            val cal = stepEntity!!.heatQuantity
            // 步数
            val step = stepEntity!!.steps

            // Distance is divided by 1000 and rounded half up to two decimals, so 1235 becomes
            // 1.24 and is shown with the km suffix. The time shown is the moment of binding from
            // System.currentTimeMillis, not a time read from the entity.
            updateViews(holder, dis.toString(), cal.toString(), step.toString())
            // 测量时间
            holder.updateTimeView.setText(formatTime(System.currentTimeMillis()))
        }
    }

    override fun createViewHolder(
        itemView: View,
        clickListener: ItemClickListener<Int>?
    ): AnalysisViewHolder {
        return StepSummaryHolder(itemView, clickListener)
    }

    @SuppressLint("SetTextI18n")
    fun updateViews(holder: StepSummaryHolder, distance: String, calories: String, steps: String) {
        // Unit strings come from the context held by AppConfig2, not from the holder's view.
        val context: Context =
            AppConfig2.getInstance().getContext()
        val kmString = context.getString(BloodPressureLayoutIds.km)
        // Units are appended with no space, so the empty case reads "--" followed by the km
        // string.
        holder.distanceView.setText(distance + kmString)
        val kcalString = context.getString(BloodPressureLayoutIds.kcal)
        holder.caloriesView.setText(calories + kcalString)
        holder.stepCountView.setText(steps)
    }

    class StepSummaryHolder(itemView: View, clickListener: ItemClickListener<Int>?) :
        BaseAnalysisAdapter.AnalysisViewHolder(itemView, clickListener) {
        val updateTimeView: TextView
        val stepCountView: TextView
        val targetView: TextView
        val distanceView: TextView
        val caloriesView: TextView

        /**
         * Each view is looked up once per holder, so a rebind only sets text.
         */
        init {
            updateTimeView = itemView.findViewById<TextView>(BloodPressureResIds.update_time_tv)
            stepCountView = itemView.findViewById<TextView>(BloodPressureResIds.tv_step_number)
            targetView = itemView.findViewById<TextView>(BloodPressureResIds.target_tv)
            distanceView = itemView.findViewById<TextView>(BloodPressureResIds.tv_distance)
            caloriesView = itemView.findViewById<TextView>(BloodPressureResIds.tv_calories)
        }
    }
}
