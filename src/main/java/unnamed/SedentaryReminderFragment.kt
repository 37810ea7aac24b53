/*
 * Copies the watch's sedentary-reminder setting into settings when it arrives and asks for it on
 * open. The pickers edit the start, the end and the period, and the header action sends settings
 * and closes the activity.
 */
package unnamed

import android.os.Bundle
import android.view.View

/**
 * 久坐提醒 (FF 1D): shows the watch's current setting (asked for on opening) and sends the edited one when
 * the action button is pressed.
 */
class SedentaryReminderFragment : BaseHealthSettingFragment() {

    override val titleRes: Int = R.string.card_sedentary_title

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel.getSedentaryLiveData().observe(viewLifecycleOwner) { value ->
            settings.status = value.status
            settings.startHour = value.startHour
            settings.startMin = value.startMin
            settings.endHour = value.endHour
            settings.endMin = value.endMin
            settings.period = value.period
            refreshUi()
        }
        // Asked after observing, so the reply has an observer to reach.
        viewModel.querySedentaryReminder()
    }

    /**
     * Index 0 edits the start time; onAllDayClick below passes 1 for the end time.
     */
    override fun onCustomTimeClick() = showTimePicker(settings.startHour, settings.startMin, 0, ::onTimePicked)

    override fun onAllDayClick() = showTimePicker(settings.endHour, settings.endMin, 1, ::onTimePicked)

    override fun onPeriodClick() = showPeriodPicker()

    /**
     * finish follows the send at once, without waiting for a reply.
     */
    override fun onHeaderClick() {
        viewModel.setSedentaryReminder(settings)
        activity?.finish()
    }
}
