/*
 * Base fragment that creates a ScheduleViewModel once its view exists and leaves the screen
 * whenever connection data is emitted. It also compares hour/minute pairs by converting each to
 * minutes since midnight.
 */
package unnamed

import android.os.Bundle
import android.view.View
import androidx.lifecycle.ViewModelProvider

open class ScheduleFragment : BaseViewModelFragment() {
    lateinit var viewModel: ScheduleViewModel

    fun isSameTime(hour1: Byte, minute1: Byte, hour2: Byte, minute2: Byte): Boolean {
        // Bytes are promoted to Int before multiplying. For example, 9:30 becomes 570 and 10:05
        // becomes 605, so they differ.
        return hour1 * 60 + minute1 == hour2 * 60 + minute2
    }

    fun isBefore(hour1: Byte, minute1: Byte, hour2: Byte, minute2: Byte): Boolean {
        // With the values above, 570 < 605, so 9:30 is before 10:05.
        return hour1 * 60 + minute1 < hour2 * 60 + minute2
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(ScheduleViewModel::class.java)
        // The emitted value is ignored, so any update, including the current value on observe,
        // triggers a back press.
        viewModel.getConnectionData().observe(viewLifecycleOwner) {
            activity?.onBackPressedDispatcher?.onBackPressed()
        }
    }
}
