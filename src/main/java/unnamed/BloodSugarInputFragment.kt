/*
 * Builds its time-of-day choices at run time into a grid and keeps the chosen one in
 * selectedRange. The chosen date and time live in the ViewModel's calendarData, so they outlive a
 * configuration change. The date and time dialogs never change that Calendar in place; they go
 * through updateCalendar, whose new value the observer turns into the two labels. Saving checks
 * the typed number, scales it and passes it on with the serial from healthDataStore, and the
 * ViewModel's saveStatus then decides when the activity closes.
 */
package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.EditText
import android.widget.GridLayout
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import java.util.Calendar
import kotlin.math.roundToInt

/**
 * 录入血糖: a reading entered by hand (mmol/L), its time of day (one of BloodSugarTimeRanges, the
 * chosen one with its primary icon), its date and time, and whether the watch gets it too. Save
 * hands it to BloodSugarInputViewModel, and the page closes once it is saved. Opened from the
 * blood sugar charts.
 */
class BloodSugarInputFragment : Fragment() {

    private lateinit var viewModel: BloodSugarInputViewModel
    /**
     * Stays on the ordinary time of day until a grid cell is tapped.
     */
    private var selectedRange = BloodSugarTimeRanges.ordinaryRange

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_blood_sugar_input, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[BloodSugarInputViewModel::class.java]
        val titleBar = ThreeTextBinding.bind(view.findViewById(R.id.title_bar))
        titleBar.thirdText.setText(R.string.blood_sugar_add)
        titleBar.firstText.setOnClickListener { requireActivity().finish() }

        val grid: GridLayout = view.findViewById(R.id.time_property_grid)
        for (range in BloodSugarTimeRanges.allRanges) {
            // Each cell gets width 0 and column weight 1, so the grid shares its width equally
            // among the cells; a tap stores the range and redraws every cell's icon.
            grid.addView(TextView(requireContext()).apply {
                setText(TimePropertyMapper.getTimePropertyResId(range.timeProperty))
                gravity = Gravity.CENTER
                setPadding(0, 12, 0, 12)
                setOnClickListener {
                    selectedRange = range
                    showRanges(grid)
                }
            }, GridLayout.LayoutParams(GridLayout.spec(GridLayout.UNDEFINED), GridLayout.spec(GridLayout.UNDEFINED, 1f)).apply { width = 0 })
        }
        showRanges(grid)

        val dateTv: TextView = view.findViewById(R.id.blood_sugar_date_tv)
        val timeTv: TextView = view.findViewById(R.id.blood_sugar_time_tv)
        // Only the first creation sets the current time; after recreation the ViewModel still
        // holds the chosen Calendar.
        if (viewModel.calendarData.value == null) viewModel.calendarData.value = Calendar.getInstance()
        viewModel.calendarData.observe(viewLifecycleOwner) { calendar ->
            dateTv.text = DateUtil.getDateFormat("yyyy-MM-dd").format(calendar.time)
            timeTv.text = DateUtil.getDateFormat("HH:mm").format(calendar.time)
        }
        dateTv.setOnClickListener {
            val calendar = viewModel.calendarData.value!!
            // Calendar months start at 0 while the dialog uses 1 to 12, hence the +1 here and the
            // -1 in the callback: March is 2 in the Calendar and 3 in the dialog.
            DatePickerDialogFragment(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH]) { year, month, day ->
                updateCalendar { set(year, month - 1, day) }
            }.show(childFragmentManager, "date")
        }
        timeTv.setOnClickListener {
            val calendar = viewModel.calendarData.value!!
            // Only hour and minute change; seconds and milliseconds keep whatever the Calendar
            // already held.
            TimeSelectDialog.newInstance(calendar[Calendar.HOUR_OF_DAY], calendar[Calendar.MINUTE], 0) { _, hour, minute ->
                updateCalendar {
                    set(Calendar.HOUR_OF_DAY, hour)
                    set(Calendar.MINUTE, minute)
                }
            }.show(childFragmentManager, "time")
        }

        val valueEt: EditText = view.findViewById(R.id.blood_sugar_value_et)
        val sendCb: CheckBox = view.findViewById(R.id.send_to_watch_cb)
        view.findViewById<View>(R.id.blood_sugar_save_btn).setOnClickListener {
            // The reading is kept in tenths of mmol/L: 6.8 is 68.
            val value = valueEt.text.toString().toFloatOrNull()
            // Text that is not a number, an empty field, zero and negatives all show the hint and
            // save nothing.
            if (value == null || value <= 0f) {
                ToastUtils.show(requireContext(), R.string.blood_sugar_input_hint)
                return@setOnClickListener
            }
            // roundToInt rounds to the nearest integer: 6.86 becomes 68.6 and is stored as 69.
            viewModel.saveBloodSugar(AppComponent.instance.healthDataStore.selectedSn, viewModel.calendarData.value!!,
                (value * 10).roundToInt(), selectedRange.timeProperty, sendCb.isChecked)
        }
        // Status 2 closes the page; any other value keeps it open.
        viewModel.saveStatus.observe(viewLifecycleOwner) { status ->
            if (status == 2) requireActivity().finish()
        }
    }

    /**
     * Works on a clone so the Calendar already held in calendarData is never changed in place, and
     * setting the clone notifies the observer that redraws both labels.
     */
    private fun updateCalendar(change: Calendar.() -> kotlin.Unit) {
        val calendar = viewModel.calendarData.value!!.clone() as Calendar
        calendar.change()
        viewModel.calendarData.value = calendar
    }

    /** The chosen time of day shows its primary icon, the others their secondary one. */
    private fun showRanges(grid: GridLayout) {
        // Relies on the grid's children being the cells added in onViewCreated, in the order of
        // allRanges, so index i is the cell of range i.
        BloodSugarTimeRanges.allRanges.forEachIndexed { i, range ->
            val icon = if (range == selectedRange) range.primaryIcon else range.secondaryIcon
            (grid.getChildAt(i) as TextView).setCompoundDrawablesWithIntrinsicBounds(0, icon, 0, 0)
            grid.getChildAt(i).isSelected = range == selectedRange
        }
    }
}
