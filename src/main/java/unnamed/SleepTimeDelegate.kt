/*
 * Binds a sleep summary card from a SleepEntity, falling back to an empty entity when none is set.
 * createViewHolder builds a SleepViewHolder, which holds three CardTimeView fields and an
 * update-time text. bindViewHolder then fills those views, showing placeholders whenever total
 * sleep is zero or less.
 */
package unnamed

import android.view.View
import android.widget.TextView

import com.mivira.sdk.bean.ui.entity.SleepEntity
import com.ui.wxfit.widgets.CardTimeView

class SleepTimeDelegate : BaseAnalysisAdapter(
    BloodPressureLayoutIds.item_sleep_card,
    BloodPressureColorIds.sleep_color, 2) {
    var sleepEntity: SleepEntity? = null
    /**
     * Shared default reused on every bind while sleepEntity is null, so no entity is created per
     * bind.
     */
    val emptySleep = SleepEntity()
    override fun createViewHolder(
        view: View,
        onItemClickListener: ItemClickListener<Int>?
    ): AnalysisViewHolder {
        return SleepViewHolder(view, onItemClickListener)
    }

    override fun bindViewHolder(viewHolder: AnalysisViewHolder) {
        // Holders of any other type are left untouched.
        if (viewHolder !is SleepViewHolder) return
        // Fall back to an empty entity when no sleep data has been set
        val sleep = sleepEntity ?: emptySleep
        val totalSleep = sleep.totalSleepMinutes
        // Only the total is checked, so with a total of zero or less the deep and light values are
        // hidden even if they are set.
        if (totalSleep <= 0) {
            viewHolder.totalTimeView.setPlaceholder("--")
            viewHolder.deepTimeView.setPlaceholder("--")
            viewHolder.lightTimeView.setPlaceholder("--")
            viewHolder.updateTimeText.text = ""
        } else {
            val deepSleep = sleep.deepSleepMinutes
            val lightSleep = sleep.lightSleepMinutes
            bindTime(totalSleep, viewHolder.totalTimeView)
            bindTime(deepSleep, viewHolder.deepTimeView)
            bindTime(lightSleep, viewHolder.lightTimeView)
            viewHolder.updateTimeText.text = formatTime(sleep.time)
        }
    }

    /**
     * Splits a minute count into hours and remaining minutes, for example 135 gives 2 and 15.
     * Kotlin division and remainder keep the sign of the input, so -75 gives -1 and -15.
     */
    fun bindTime(dur: Int, cardTimeView: CardTimeView) {
        val hours = dur / 60
        val minutes = dur % 60
        cardTimeView.setValues(hours, minutes)
    }

    class SleepViewHolder(
        itemView: View,
        onItemClickListener: ItemClickListener<Int>?
    ) :
        AnalysisViewHolder(itemView, onItemClickListener) {
        val totalTimeView: CardTimeView
        val updateTimeText: TextView
        val deepTimeView: CardTimeView
        val lightTimeView: CardTimeView

        /**
         * Views are looked up once when the holder is created, so each bind only sets values.
         */
        init {
            totalTimeView = itemView.findViewById<CardTimeView>(BloodPressureResIds.sleep_total_time_view)
            updateTimeText =
                itemView.findViewById<TextView>(BloodPressureResIds.update_time_tv)
            deepTimeView =
                itemView.findViewById<CardTimeView>(BloodPressureResIds.sleep_deep_time_view)
            lightTimeView =
                itemView.findViewById<CardTimeView>(BloodPressureResIds.sleep_light_time_view)
        }
    }
}
