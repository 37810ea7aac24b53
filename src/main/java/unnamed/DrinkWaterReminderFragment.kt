/*
 * Copies the watch's reply into the shared settings object and redraws; the header action sends
 * settings back.
 */
package unnamed

import android.os.Bundle
import android.view.View

/**
 * 喝水提醒 (FF 1C): shows the watch's current setting (asked for on opening) and sends the edited one when
 * the action button is pressed.
 */
class DrinkWaterReminderFragment : BaseHealthSettingFragment() {

    override val titleRes: Int = R.string.card_drink_water_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each reply overwrites all six fields of settings before refreshUi redraws.
        viewModel.getDrinkWaterLiveData().observe(viewLifecycleOwner) { value ->
            settings.status = value.status
            settings.startHour = value.startHour
            settings.startMin = value.startMin
            settings.endHour = value.endHour
            settings.endMin = value.endMin
            settings.period = value.period
            refreshUi()
        }
        viewModel.queryDrinkWaterReminder()
    }

    /**
     * The start time goes to the picker with 0 and the end time below goes with 1; both pickers
     * report to onTimePicked.
     */
    override fun onCustomTimeClick() = showTimePicker(settings.startHour, settings.startMin, 0, ::onTimePicked)

    override fun onAllDayClick() = showTimePicker(settings.endHour, settings.endMin, 1, ::onTimePicked)

    override fun onPeriodClick() = showPeriodPicker()

    override fun onHeaderClick() {
        // Sends whatever settings hold now, edited or as last received, then finishes without
        // waiting for a reply.
        viewModel.setDrinkWaterReminder(settings)
        activity?.finish()
    }
}
