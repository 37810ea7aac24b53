/*
 * Shows the summed workout figures of one SportDataTotal in the five value views of its own
 * holder. setData only stores the totals. The views change at the next bindViewHolder, which fills
 * in either dashes or the converted numbers.
 */
package unnamed

import android.view.View
import com.mivira.sdk.bean.ui.entity.SportDataTotal
import com.ui.wxfit.widgets.ValueAndUnitView
import java.math.BigDecimal
import java.math.RoundingMode

/**
 * 运动总量: number of workouts, duration, calories, distance and steps summed over the sport types.
 */
class SportCard :
    BaseAnalysisAdapter(R.layout.item_sport_card, R.color.sport_color, 6) {

    private var sportDataTotal: SportDataTotal? = null

    fun setData(sportDataTotal: SportDataTotal?) {
        this.sportDataTotal = sportDataTotal
    }

    override fun bindViewHolder(holder: AnalysisViewHolder) {
        // Holders of any other type are left untouched.
        if (holder !is SportViewHolder) return
        // Read once into a local, so the null check and the reads below see the same totals.
        val total = sportDataTotal
        // No totals yet, or no workout at all, shows dashes.
        if (total == null || total.totalNum <= 0) {
            holder.numView.setValue("--")
            holder.durationView.setValue("--")
            holder.caloriesView.setValue("--")
            holder.distanceView.setValue("--")
            holder.stepView.setValue("--")
            return
        }
        holder.numView.setValue(total.totalNum.toString())
        // Duration is in seconds and shown in whole minutes.
        holder.durationView.setValue((total.totalDuration / 60).toString())
        // toInt truncates, so 99.9 calories shows as 99.
        holder.caloriesView.setValue(total.totalCalories.toInt().toString())
        // Distance is in metres and shown in km with two decimals, e.g. 12345 gives 12.35.
        val km = BigDecimal(total.totalDistance).divide(BigDecimal(1000), 2, RoundingMode.HALF_UP)
        // BigDecimal.toString keeps both decimals, so 2000 m shows as 2.00 rather than 2.
        holder.distanceView.setValue(km.toString())
        holder.stepView.setValue(total.totalStep.toString())
    }

    /**
     * Every row this card creates gets a SportViewHolder, which is the type bindViewHolder
     * expects.
     */
    override fun createViewHolder(itemView: View, nm: ItemClickListener<Int>?): AnalysisViewHolder {
        return SportViewHolder(itemView, nm)
    }

    class SportViewHolder(itemView: View, nm: ItemClickListener<Int>?) : AnalysisViewHolder(itemView, nm) {
        /**
         * Each view is found once, when the holder is made, and a missing id fails there because
         * the properties are non-null.
         */
        val numView: ValueAndUnitView = itemView.findViewById(R.id.sport_num_view)
        val durationView: ValueAndUnitView = itemView.findViewById(R.id.sport_duration_view)
        val caloriesView: ValueAndUnitView = itemView.findViewById(R.id.sport_calories_view)
        val distanceView: ValueAndUnitView = itemView.findViewById(R.id.sport_distance_view)
        val stepView: ValueAndUnitView = itemView.findViewById(R.id.sport_step_view)
    }
}
