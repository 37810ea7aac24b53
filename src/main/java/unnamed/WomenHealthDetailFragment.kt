/*
 * The saved cycle arrives from the health store's observable. The user's edits live in a
 * WomenHealthViewModel scoped to this fragment, and the save button hands them to it. Every
 * observer is tied to the view's lifecycle, so observers stop when the view is destroyed.
 */
package unnamed

import android.app.DatePickerDialog
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.jalnerix.calendar.view.MultiRangeCalendarView
import com.mivira.sdk.bean.health.womenhealth.MenstruationPhase
import java.util.Calendar

/**
 * 女性健康详情: month calendars tinted by the saved cycle (period and fertile window), the phase of
 * the tapped day (today until one is tapped), and the cycle settings (first day of the last period,
 * period and cycle length) that are saved and sent to the watch.
 */
class WomenHealthDetailFragment : Fragment() {

    private lateinit var viewModel: WomenHealthViewModel
    private lateinit var phaseTv: TextView
    private lateinit var startDateTv: TextView
    private lateinit var calendarView: MultiRangeCalendarView

    /** The day whose phase is shown. */
    private var phaseDay: Calendar = Calendar.getInstance()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_women_health_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[WomenHealthViewModel::class.java]
        // The title bar's first text closes the whole activity, not just this fragment.
        val titleBar = ThreeTextBinding.bind(view.findViewById(R.id.title_bar))
        titleBar.thirdText.setText(R.string.card_women_health)
        titleBar.firstText.setOnClickListener { requireActivity().finish() }

        phaseTv = view.findViewById(R.id.phase_tv)
        startDateTv = view.findViewById(R.id.start_date_tv)
        calendarView = view.findViewById(R.id.calendar_view)
        calendarView.setOnSingleDateSelectedListener { day ->
            phaseDay = day.toCalendar()
            showPhase()
        }

        view.findViewById<TextView>(R.id.duration_label).setText(R.string.women_duration)
        view.findViewById<TextView>(R.id.period_label).setText(R.string.women_period)
        // duration is kept within 2..15 and period within 15..60.
        setupPicker(view.findViewById(R.id.duration_picker), 2, 15, viewModel.durationLive)
        setupPicker(view.findViewById(R.id.period_picker), 15, 60, viewModel.periodLive)

        startDateTv.setOnClickListener { pickStartDate() }
        view.findViewById<Button>(R.id.save_btn).setOnClickListener { viewModel.saveSelection() }

        // The saved cycle fills the settings once; every change retints the calendar and shows the phase.
        MiviRaSdk.getInstance().getHealthStore().getWomenHealthData().observe(viewLifecycleOwner) { data ->
            if (data != null && viewModel.selectedDate.getValue() == null) {
                // The saved month counts from 1 and Calendar's from 0, so month 3 becomes index 2.
                // The time of day stays the current one.
                viewModel.selectedDate.update(Calendar.getInstance().apply { set(data.year, data.month - 1, data.day) })
                viewModel.durationLive.update(data.duration)
                viewModel.periodLive.update(data.period)
            }
            // Runs on every emission, including after the first fill, so the tint follows the
            // saved cycle, not unsaved edits.
            calendarView.setRangeBaseline(data?.let { MenstruationCalculator.rangeBaseline(it) })
            showPhase()
        }
        viewModel.selectedDate.observe(viewLifecycleOwner) { date ->
            val text = if (date == null) "--" else DateUtil.getFormat("yyyy-MM-dd").format(date.time)
            startDateTv.text = getString(R.string.women_start_date, text)
        }
        viewModel.saveState.observe(viewLifecycleOwner) { state ->
            if (state == 2) ToastUtils.showShort(requireContext(), R.string.women_saved)
        }
        // Fills the phase text right away instead of waiting for an observer.
        showPhase()
    }

    private fun setupPicker(picker: NumberPicker, min: Int, max: Int, value: ObservableValue<Int>) {
        picker.minValue = min
        picker.maxValue = max
        picker.setOnValueChangedListener { _, _, newVal -> value.update(newVal) }
        // The picker shows null as the minimum and clamps out-of-range values: 20 in the 2..15
        // picker shows as 15, while the observable keeps 20 until the picker is moved.
        value.observe(viewLifecycleOwner) { picker.value = (it ?: min).coerceIn(min, max) }
    }

    private fun pickStartDate() {
        // The dialog opens on the chosen start date, or on today when none is chosen yet.
        val date = viewModel.selectedDate.getValue() ?: Calendar.getInstance()
        val dialog = DatePickerDialog(requireContext(), { _, year, month, day ->
            viewModel.selectedDate.update(Calendar.getInstance().apply { set(year, month, day) })
        }, date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH])
        dialog.datePicker.minDate = viewModel.minDate.timeInMillis
        dialog.datePicker.maxDate = viewModel.maxDate.timeInMillis
        dialog.show()
    }

    private fun showPhase() {
        val result = viewModel.queryPhase(phaseDay)
        val phase = result?.first
        // The result pairs the phase with the day of the cycle; the day falls back to 0.
        val cycleDay = result?.second ?: 0
        // The when is an expression over every phase plus null, so adding a MenstruationPhase
        // constant will not compile until it gets a text here.
        phaseTv.text = when (phase) {
            MenstruationPhase.Menstrual -> getString(R.string.women_phase_menstrual, cycleDay)
            MenstruationPhase.Ovulation -> getString(R.string.women_phase_ovulation, cycleDay)
            MenstruationPhase.Safety -> getString(R.string.women_phase_safety, cycleDay)
            null -> getString(R.string.women_no_cycle)
        }
    }
}
