/*
 * Base fragment that opens a date-picker dialog seeded from a Calendar the subclass supplies, and
 * forwards the picked date back to the subclass's onDateSelected. Subclasses provide the calendar,
 * the callback and a date type.
 */
package unnamed

import androidx.fragment.app.Fragment
import java.util.Calendar

abstract class DatePickerFragment : Fragment() {

    abstract fun getCalendar(): Calendar

    abstract fun onDateSelected(year: Int, month: Int, day: Int)

    abstract val dateType: Int

    open fun showDatePicker() {
        val dateType = dateType.let {
            when (it) {
                1, 2, 3 -> it
                else -> 0
            }
        }
        val calendar = getCalendar()
        val year = calendar[Calendar.YEAR]
        // Calendar months are zero-based, so March (2) is passed to the dialog as 3.
        val month = calendar[Calendar.MONTH] + 1
        val day = calendar[Calendar.DAY_OF_MONTH]
        val fragment = DatePickerDialogFragment(year, month, day, object : DatePickerDialogFragment.OnDateSelectedListener {
            override fun onDateSelected(year: Int, month: Int, dayOfMonth: Int) {
                this@DatePickerFragment.onDateSelected(year, month, dayOfMonth)
            }
        })
        // parentFragmentManager throws when the fragment is not attached, and then the dialog is
        // silently not shown.
        val fragmentManager = try {
            parentFragmentManager
        } catch (e: Exception) {
            return
        }
        fragment.show(fragmentManager, fragment.javaClass.canonicalName)
    }
}
