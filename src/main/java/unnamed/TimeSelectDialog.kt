package unnamed

import android.app.Dialog
import android.app.TimePickerDialog
import android.os.Bundle

/**
 * Picks an hour and minute (24-hour clock) starting from the given time and reports the confirmed
 * time to the listener together with the caller's selected id (e.g. which row of the screen asked).
 */
class TimeSelectDialog : BaseDialogFragment() {

    private var hour: Int = 0
    private var minute: Int = 0
    private var selected: Int = 0
    private var listener: OnTimeSelectListener? = null

    fun interface OnTimeSelectListener {
        fun onTimeSelected(selected: Int, hour: Int, minute: Int)
    }

    companion object {
        fun newInstance(hour: Int, minute: Int, selected: Int, listener: OnTimeSelectListener?): TimeSelectDialog {
            return TimeSelectDialog().apply {
                this.hour = hour
                this.minute = minute
                this.selected = selected
                this.listener = listener
            }
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return TimePickerDialog(requireContext(), { _, hourOfDay, minuteOfHour ->
            listener?.onTimeSelected(selected, hourOfDay, minuteOfHour)
        }, hour, minute, true)
    }
}
