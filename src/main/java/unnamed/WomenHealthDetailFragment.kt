package unnamed

import android.app.DatePickerDialog
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.NumberPicker
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivira.sdk.bean.health.womenhealth.MenstruationPhase
import java.util.Calendar

/**
 * 女性健康详情: a month calendar coloured by the cycle phase of each day, the phase of the picked
 * day, and the cycle settings (first day of the last period, period and cycle length) that are
 * saved and sent to the watch.
 */
class WomenHealthDetailFragment : Fragment() {

    private lateinit var viewModel: WomenHealthViewModel
    private lateinit var monthTv: TextView
    private lateinit var phaseTv: TextView
    private lateinit var startDateTv: TextView
    private val dayAdapter = DayAdapter()

    /** First day of the month shown. */
    private val shownMonth: Calendar = Calendar.getInstance().apply { set(Calendar.DAY_OF_MONTH, 1) }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_women_health_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this)[WomenHealthViewModel::class.java]
        val titleBar = ThreeTextBinding.bind(view.findViewById(R.id.title_bar))
        titleBar.thirdText.setText(R.string.card_women_health)
        titleBar.firstText.setOnClickListener { requireActivity().finish() }

        monthTv = view.findViewById(R.id.month_tv)
        phaseTv = view.findViewById(R.id.phase_tv)
        startDateTv = view.findViewById(R.id.start_date_tv)
        view.findViewById<RecyclerView>(R.id.month_grid).apply {
            layoutManager = GridLayoutManager(requireContext(), 7)
            adapter = dayAdapter
        }
        view.findViewById<View>(R.id.prev_month_btn).setOnClickListener { moveMonth(-1) }
        view.findViewById<View>(R.id.next_month_btn).setOnClickListener { moveMonth(1) }

        view.findViewById<TextView>(R.id.duration_label).setText(R.string.women_duration)
        view.findViewById<TextView>(R.id.period_label).setText(R.string.women_period)
        setupPicker(view.findViewById(R.id.duration_picker), 2, 15, viewModel.durationLive)
        setupPicker(view.findViewById(R.id.period_picker), 15, 60, viewModel.periodLive)

        startDateTv.setOnClickListener { pickStartDate() }
        view.findViewById<Button>(R.id.save_btn).setOnClickListener { viewModel.saveSelection() }

        // The saved cycle fills the settings once and recolours the calendar on every change.
        MiviRaSdk.getInstance().getHealthStore().getWomenHealthData().observe(viewLifecycleOwner) { data ->
            if (data != null && viewModel.selectedDate.getValue() == null) {
                viewModel.selectedDate.update(Calendar.getInstance().apply { set(data.year, data.month - 1, data.day) })
                viewModel.durationLive.update(data.duration)
                viewModel.periodLive.update(data.period)
            }
            showMonth()
        }
        viewModel.selectedDate.observe(viewLifecycleOwner) { date ->
            val text = if (date == null) "--" else DateUtil.getFormat("yyyy-MM-dd").format(date.time)
            startDateTv.text = getString(R.string.women_start_date, text)
        }
        viewModel.saveState.observe(viewLifecycleOwner) { state ->
            if (state == 2) ToastUtils.showShort(requireContext(), R.string.women_saved)
        }
        showPhase(Calendar.getInstance())
    }

    private fun setupPicker(picker: NumberPicker, min: Int, max: Int, value: ObservableValue<Int>) {
        picker.minValue = min
        picker.maxValue = max
        picker.setOnValueChangedListener { _, _, newVal -> value.update(newVal) }
        value.observe(viewLifecycleOwner) { picker.value = (it ?: min).coerceIn(min, max) }
    }

    private fun pickStartDate() {
        val date = viewModel.selectedDate.getValue() ?: Calendar.getInstance()
        val dialog = DatePickerDialog(requireContext(), { _, year, month, day ->
            viewModel.selectedDate.update(Calendar.getInstance().apply { set(year, month, day) })
        }, date[Calendar.YEAR], date[Calendar.MONTH], date[Calendar.DAY_OF_MONTH])
        dialog.datePicker.minDate = viewModel.minDate.timeInMillis
        dialog.datePicker.maxDate = viewModel.maxDate.timeInMillis
        dialog.show()
    }

    private fun moveMonth(delta: Int) {
        shownMonth.add(Calendar.MONTH, delta)
        showMonth()
    }

    /**
     * Lays the month out Monday first: blank cells before day 1, then one cell per day with its
     * phase (null without a saved cycle).
     */
    private fun showMonth() {
        monthTv.text = DateUtil.getFormat("yyyy-MM").format(shownMonth.time)
        val leading = (shownMonth[Calendar.DAY_OF_WEEK] + 5) % 7
        val days = shownMonth.getActualMaximum(Calendar.DAY_OF_MONTH)
        val cells = ArrayList<Pair<Calendar, MenstruationPhase?>?>()
        repeat(leading) { cells.add(null) }
        for (d in 1..days) {
            val day = (shownMonth.clone() as Calendar).apply { set(Calendar.DAY_OF_MONTH, d) }
            cells.add(Pair(day, viewModel.queryPhase(day)?.first))
        }
        dayAdapter.cells = cells
        dayAdapter.notifyDataSetChanged()
    }

    private fun showPhase(day: Calendar) {
        val result = viewModel.queryPhase(day)
        val phase = result?.first
        val cycleDay = result?.second ?: 0
        phaseTv.text = when (phase) {
            MenstruationPhase.Menstrual -> getString(R.string.women_phase_menstrual, cycleDay)
            MenstruationPhase.Ovulation -> getString(R.string.women_phase_ovulation, cycleDay)
            MenstruationPhase.Safety -> getString(R.string.women_phase_safety, cycleDay)
            null -> getString(R.string.women_no_cycle)
        }
    }

    private inner class DayAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        var cells: List<Pair<Calendar, MenstruationPhase?>?> = emptyList()

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val tv = TextView(parent.context).apply {
                gravity = Gravity.CENTER
                layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, DensityUtil.dpToPx(40f).toInt())
            }
            return object : RecyclerView.ViewHolder(tv) {}
        }

        override fun getItemCount(): Int = cells.size

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val tv = holder.itemView as TextView
            val cell = cells[position]
            if (cell == null) {
                tv.text = ""
                tv.setBackgroundColor(Color.TRANSPARENT)
                tv.setOnClickListener(null)
                return
            }
            tv.text = cell.first[Calendar.DAY_OF_MONTH].toString()
            tv.setBackgroundColor(colorOf(cell.second))
            tv.setOnClickListener { showPhase(cell.first) }
        }

        /** The week card's phase colours, lightened for the calendar cells. */
        private fun colorOf(phase: MenstruationPhase?): Int = when (phase) {
            MenstruationPhase.Menstrual -> Color.parseColor("#66F45B7A")
            MenstruationPhase.Ovulation -> Color.parseColor("#66A77BF3")
            MenstruationPhase.Safety -> Color.parseColor("#335CC98B")
            null -> Color.TRANSPARENT
        }
    }
}
