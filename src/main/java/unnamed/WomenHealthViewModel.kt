/*
 * Holds the state of a cycle-entry screen: the bounds of the date range, the chosen date, a
 * duration (7 by default) and a period (30 by default), all as observable values. saveSelection
 * reads these values, falling back to today, 7 and 30 when they are unset, and passes them to
 * saveCycle. saveCycle writes WomenHealthData to the SDK health store, then sends the matching
 * device command, with saveState moved to saving before these steps and to saved after them.
 * queryPhase works from stored data only and returns null when there is none.
 */
package unnamed

import androidx.lifecycle.ViewModel
import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.mivira.sdk.bean.health.womenhealth.MenstruationPhase
import com.mivira.sdk.bean.health.womenhealth.WomenHealthData
import java.util.Calendar

class WomenHealthViewModel : ViewModel() {

    /**
     * The first day of the month one year back: on 15 March it is 1 March of last year.
     */
    val minDate: Calendar = Calendar.getInstance().apply {
        add(Calendar.YEAR, -1)
        set(Calendar.DAY_OF_MONTH, 1)
    }
    /**
     * The last day of the month one year ahead, reached through the next month's first day and one
     * step back: from 15 March it goes to 15 March next year, then 15 April, then 1 April, then 31
     * March.
     */
    val maxDate: Calendar = Calendar.getInstance().apply {
        add(Calendar.YEAR, 1)
        add(Calendar.MONTH, 1)
        set(Calendar.DAY_OF_MONTH, 1)
        add(Calendar.DAY_OF_MONTH, -1)
    }

    // 0 = idle, 1 = saving, 2 = saved
    val saveState: ObservableValue<Int> = ObservableValue(0)
    val selectedDate: ObservableValue<Calendar> = ObservableValue()
    val durationLive: ObservableValue<Int> = ObservableValue(7)
    val periodLive: ObservableValue<Int> = ObservableValue(30)

    /**
     * Returns null when the health store holds no data; otherwise the phase and number pair comes
     * from MenstruationCalculator.
     */
    fun queryPhase(calendar: Calendar): Pair<MenstruationPhase?, Int?>? {
        val data = MiviRaSdk.getInstance().getHealthStore().getWomenHealthData().getValue()
            ?: return null
        return MenstruationCalculator.calculatePhase(calendar, data)
    }

    fun saveSelection() {
        val date = selectedDate.getValue() ?: Calendar.getInstance()

        val year = date[Calendar.YEAR]
        // Calendar.MONTH counts from 0, so adding 1 turns January into 1 for both the stored data
        // and the command.
        val month = date[Calendar.MONTH] + 1
        val day = date[Calendar.DAY_OF_MONTH]
        val duration = durationLive.getValue() ?: 7
        val period = periodLive.getValue() ?: 30
        Logger.tag("WomenHealth")
            .log(3, "保存: selectedDate = $year-$month-$day, duration = $duration, period = $period")
        saveCycle(year, month, day, duration, period)
    }

    fun sendCommand(
        year: Int,
        month: Int,
        day: Int,
        duration: Int,
        period: Int
    ) {
        val tag = "女性健康 : $year-$month-$day, duration = $duration, period = $period"
        val cmd: CommandBase<BaseParameter, CommonResponse> = WomenHealthCmd.buildWomenHealthCmd(
            year,
            month,
            day,
            duration,
            period
        )
        CommandSender.send(tag, cmd)
    }

    fun saveCycle(
        year: Int,
        month: Int,
        day: Int,
        duration: Int,
        period: Int
    ) {
        // Both states are set within this one call, around the store write and the command send;
        // if either of those throws, saveState stays at 1.
        saveState.setValue(1)
        val data = WomenHealthData(year, month, day, duration, period)
        val sdk = MiviRaSdk.getInstance()
        sdk.getHealthStore().saveWomenHealthData(data)
        sendCommand(year, month, day, duration, period)
        saveState.setValue(2)
    }

    companion object
}
