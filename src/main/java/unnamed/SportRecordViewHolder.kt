/*
 * Binds one sport record to a list row and reports row clicks. Child views are looked up once and
 * may be null. A click passes this holder and its absolute adapter position to the optional
 * listener, and bind fills in the icons, time, distance, duration, pace, calories and steps.
 */
package unnamed

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.mivira.sdk.bean.sport.ISportRecord
import java.math.BigDecimal
import java.math.RoundingMode

open class SportRecordViewHolder(
    itemView: View,
    listener: OnItemClickListener?
) : RecyclerView.ViewHolder(itemView) {

    interface OnItemClickListener {

        /**
         * Called when an item is clicked
         *
         * @param itemView clicked view holder
         * @param position item position
         */
        fun onItemClick(itemView: SportRecordViewHolder?, position: Int)
    }

    val iconImage: ImageView? = itemView.findViewById(R.id.icon_item_sport_icon)
    val sourceIcon: ImageView? = itemView.findViewById(R.id.icon_item_source)
    val startTimeTv: TextView? = itemView.findViewById(R.id.tv_item_sport_start_time)
    val distanceTv: TextView? =
        itemView.findViewById(R.id.tv_item_sport_distance)
    val indexTv: TextView? = itemView.findViewById(R.id.tv_item_sport_index)
    val durationTv: TextView? =
        itemView.findViewById(R.id.tv_item_sport_duration)
    val speedTv: TextView? = itemView.findViewById(R.id.tv_item_sport_speed)
    val caloriesTv: TextView? = itemView.findViewById(R.id.tv_item_sport_calories)
    val stepsTv: TextView? = itemView.findViewById(R.id.tv_item_sport_step)
    val stepsDivider: TextView? = itemView.findViewById(R.id.tv_item_sport_step_divider)

    init {
        itemView.setOnClickListener {
            // The position is RecyclerView.NO_POSITION (-1) when the holder is not bound to an
            // item at click time.
            listener?.onItemClick(this,
                this.absoluteAdapterPosition
            )
        }
    }

    open fun bind(sportRecord: ISportRecord, sportDesc: WatchFeature, unitConverter: UnitConverter, unitNameResId: Int) {
        val distance = sportRecord.distance
        val duration = sportRecord.duration
        // The icon resource id comes from sportDesc.maxValue. Source 2 selects ic_product_item,
        // and any other source selects the mine icon.
        this.iconImage?.setImageResource(sportDesc.maxValue)
        this.sourceIcon?.setImageResource(
            if (sportRecord.source == 2) R.drawable.ic_product_item else R.drawable.ic_product_mine_item
        )
        this.startTimeTv?.text = sportRecord.startTime
        // Distance over 1000 goes through toMetric and is rounded to two places with HALF_EVEN. If
        // toMetric returns its input, 1234 becomes 1.234 and shows as 1.23.
        val distanceStr = BigDecimal(
            unitConverter.toMetric(distance / 1000.0).toDouble()
        ).setScale(2, RoundingMode.HALF_EVEN).toPlainString()
        this.distanceTv?.text = distanceStr
        // the distance unit's name
        this.indexTv?.setText(unitNameResId)
        this.durationTv?.text = CalendarUtils.formatDuration(duration.toLong())
        // Pace is duration per 1000 distance units, truncated by toLong. For example, duration 600
        // over distance 2000 gives 300. A zero or negative distance gives 0.
        val pace = if (distance <= 0) 0.0 else (duration * 1.0 / (distance / 1000.0))
        this.speedTv?.text = PaceFormatter.format(pace.toLong())
        this.caloriesTv?.text = sportRecord.calories.toString()
        var step: Int = sportRecord.step
        val sportType = sportRecord.sportType
        // Steps are forced to zero for types accepted by SportDebugHelper.isSportType, which hides
        // the step views.
        if (SportDebugHelper.isSportType(sportType)) {
            step = 0
        }
        if (step > 0) {
            stepsTv?.visibility = View.VISIBLE
            stepsTv?.text = step.toString()
            stepsDivider?.visibility = View.VISIBLE
        } else {
            // INVISIBLE keeps the space of the step views in the layout.
            stepsTv?.visibility = View.INVISIBLE
            stepsTv?.text = null
            stepsDivider?.visibility = View.INVISIBLE
        }
    }
}
