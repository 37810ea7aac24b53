/*
 * An analysis card adapter that shows a week of menstruation phases and the cycle period value.
 * Callers assign healthData and weekPhases, and bindViewHolder then pushes them into the
 * WeekViewHolder that createViewHolder made.
 */
package unnamed

import android.view.View
import android.widget.TextView
import com.mivira.sdk.bean.health.womenhealth.MenstruationPhase
import com.mivira.sdk.bean.health.womenhealth.WomenHealthData
import com.ui.wxfit.widgets.WomenHealthWeekView

class WomenHealthItemAdapter(

) : BaseAnalysisAdapter(
    R.layout.tool_analysis_women_cycle_detail,
    R.color.bg_women_health,
    spacing = 9
) {

    var healthData: WomenHealthData? = null

    var weekPhases: ArrayList<MenstruationPhase> = ArrayList()

    override fun createViewHolder(
        itemView: View,
        clickListener: ItemClickListener<Int>?
    ): AnalysisViewHolder {
        return WeekViewHolder(itemView, clickListener)
    }

    override fun bindViewHolder(holder: AnalysisViewHolder) {
        // A holder of any other type is left unbound.
        val weekViewHolder = holder as? WeekViewHolder ?: return
        // The week phases are bound before the null check, so the week view still updates when
        // healthData is missing.
        weekViewHolder.weekView.setWeekPhase(weekPhases)
        val data = healthData
        if (data == null) {
            // Without data, the value text shows a placeholder instead of a stale period.
            weekViewHolder.valueView.text = "--"
            return
        }
        weekViewHolder.valueView.text = data.period.toString()
    }

    class WeekViewHolder(
        itemView: View,
        clickListener: ItemClickListener<Int>?
    ) : AnalysisViewHolder(itemView, clickListener) {

        val valueView: TextView = itemView.findViewById(R.id.women_health_value_tv)

        val weekView: WomenHealthWeekView = itemView.findViewById(R.id.women_health_week_view)
    }
}
