/*
 * Drives a health-setting screen with three modes (Close, AllDay, CustomTime), a start and an end
 * time and an interval, all kept in the mutable settings object. onCreateView inflates binding and
 * onViewCreated wires the rows, so binding exists before any listener or refresh runs. Every
 * change, whether a mode click, a picked time or a picked interval, first writes into settings and
 * then calls refreshUi, which feeds those values to bindStatus to redraw the check marks, the
 * enabled rows and the texts. Subclasses supply titleRes and override the open hooks to open
 * pickers or to react to the header action.
 */
package unnamed

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.mivira.sdk.bean.device.HealthSettingValue
import unnamed.BaseCommandHandler.SwitchState as SwitchStatus

abstract class BaseHealthSettingFragment : BaseViewModelFragment(),
    View.OnClickListener {

    abstract val titleRes: Int

    lateinit var binding: HealthSettingBinding

    val settings: HealthSettingValue = HealthSettingValue.create()

    lateinit var viewModel: HealthOptionsViewModel
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = HealthSettingBinding.inflate(inflater, container, false)
        return binding.root
    }

    /**
     * Yields the selected icon only when both statuses are equal and 0 otherwise, which
     * setCompoundDrawablesWithIntrinsicBounds takes as no drawable; for example AllDay against
     * Close gives 0.
     */
    fun getIndicatorRes(
        current: SwitchStatus?,
        current1: SwitchStatus
    ): Int {
        return if (current == current1) ImageRes.icSelected else 0
    }


    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the host activity, so other fragments of the same activity get the same
        // HealthOptionsViewModel instance.
        viewModel =
            ViewModelProvider(requireActivity())[HealthOptionsViewModel::class.java]
        with(binding.titleBar) {
            ivBack.setOnClickListener { onBackClickListener(it) }
            tvTitle.setText(titleRes)
        }
        // The tags carry each mode row's status, which lets the single onClick read the chosen
        // mode from the clicked view.
        binding.tvClose.tag = SwitchStatus.Close
        binding.tvAllDay.tag = SwitchStatus.AllDay
        binding.tvCustomTime.tag = SwitchStatus.CustomTime
        binding.tvClose.setOnClickListener(this)
        binding.tvAllDay.setOnClickListener(this)
        binding.tvCustomTime.setOnClickListener(this)
        binding.tvAction.setText(ResourceIds2.actionLabel)

        binding.tvAction.setOnClickListener { onHeaderClickListener(it) }
        // The time and interval rows forward to open hooks that do nothing by default; the start
        // row reaches onCustomTimeClick and the end row reaches onAllDayClick.
        binding.rlStartTime.setOnClickListener { onCustomClickListener(it) }
        binding.rlEndTime.setOnClickListener { onAllDayClickListener(it) }
        binding.rlPeriod.setOnClickListener { onPeriodClickListener(it) }
        // Set here once and set again on every bindStatus, so the answer from shouldShowPeriod is
        // applied on each refresh.
        binding.rlPeriod.visibility = if (shouldShowPeriod()) View.VISIBLE else View.GONE
        // Draws the first state from settings before any user input.
        refreshUi()
    }

    fun onBackClickListener(v: View?) {
        // Goes through the activity's back dispatcher and does nothing when the fragment is
        // detached and activity is null.
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    open fun onHeaderClick() {
    }

    private fun onHeaderClickListener(v: View?) {
        onHeaderClick()
    }

    private fun onAllDayClickListener(v: View?) {
        onAllDayClick()
    }

    open fun onCustomTimeClick() {
    }

    private fun onCustomClickListener(v: View?) {
        onCustomTimeClick()
    }

    /**
     * Subclasses return false to hide the interval row; both onViewCreated and bindStatus consult
     * this.
     */
    open fun shouldShowPeriod(): Boolean {
        return true
    }

    open fun onPeriodClick() {
    }

    private fun onPeriodClickListener(v: View?) {
        onPeriodClick()
    }

    /**
     * selected is passed to the dialog unchanged; onTimePicked reads 0 as the start row and any
     * other value as the end row.
     */
    fun showTimePicker(
        hour: Int,
        min: Int,
        selected: Int,
        call: TimeSelectDialog.OnTimeSelectListener
    ) {
        TimeSelectDialog.newInstance(hour, min, selected, call)
            .show(
                childFragmentManager,
                TimeSelectDialog::class.java.simpleName
            )
    }

    /**
     * The time picked for the start (selected 0) or the end row; a window of no length is widened
     * by an hour, with a warning.
     */
    fun onTimePicked(selected: Int, hour: Int, minute: Int) {
        if (selected == 0) onStartTimeSelected(hour, minute) else onEndTimeSelected(hour, minute)
        // The setter above has already redrawn with the picked value, so after the window is
        // widened the screen is redrawn once more to show the corrected times.
        if (TimeRangeUtil.isInvalidRange(settings.startHour, settings.startMin, settings.endHour, settings.endMin)) {
            fixInvalidTimeRange()
            showWarning()
            refreshUi()
        }
    }

    /** The interval row's picker: 15 to 300 minutes in steps of 15. */
    fun showPeriodPicker() {
        // Opens on the current settings.period; the callback stores the chosen value and redraws,
        // and the step is set before the dialog is shown.
        NumberPickerDialog.newInstance(15, 300, settings.period, getString(R.string.period), getString(ResourceIds2.periodUnit)) {
            settings.period = it
            refreshUi()
        }.also { it.setStep(15) }.show(childFragmentManager, NumberPickerDialog::class.java.simpleName)
    }

    fun refreshUi() {
        bindStatus(
            settings.status,
            settings.startHour,
            settings.startMin,
            settings.endHour,
            settings.endMin,
            settings.period
        )
    }

    /**
     * Takes its values as arguments and does not read settings, so refreshUi is the path that
     * keeps the screen in line with settings.
     */
    @SuppressLint("SetTextI18n")
    fun bindStatus(
        status: SwitchStatus,
        startHour: Int,
        startMinute: Int,
        endHour: Int,
        endMinute: Int,
        period: Int
    ) {
        // Exactly one of the three mode rows, the one equal to status, gets the check mark; the
        // other two get none.
        val idxNoRepeat = getIndicatorRes(status, SwitchStatus.Close)
        binding.tvClose.setCompoundDrawablesWithIntrinsicBounds(0, 0, idxNoRepeat, 0)
        val idxAllDay = getIndicatorRes(status, SwitchStatus.AllDay)
        binding.tvAllDay.setCompoundDrawablesWithIntrinsicBounds(0, 0, idxAllDay, 0)
        val idxCustom = getIndicatorRes(status, SwitchStatus.CustomTime)
        binding.tvCustomTime.setCompoundDrawablesWithIntrinsicBounds(0, 0, idxCustom, 0)

        // The time rows are opaque and clickable only for CustomTime, and are otherwise dimmed to
        // 0.4 and made inert; the interval row ignores enable and is active for CustomTime or
        // AllDay. So AllDay leaves the time rows dimmed but the interval row usable, and Close
        // dims all three.
        fun setEnable(enable: Boolean) {
            val alpha = if (enable) 1F else .4f
            binding.rlStartTime.setAlpha(alpha)
            binding.rlStartTime.setClickable(enable)
            binding.rlEndTime.setAlpha(alpha)
            binding.rlEndTime.setClickable(enable)
            binding.rlPeriod.setAlpha(if (status == SwitchStatus.CustomTime || status == SwitchStatus.AllDay) 1f else .4f)
            binding.rlPeriod.setClickable(status == SwitchStatus.CustomTime || status == SwitchStatus.AllDay)
        }
        setEnable(status == SwitchStatus.CustomTime)

        val start =
            DateUtil.padZero(startHour) + ":" + DateUtil.padZero(startMinute)
        val end =
            DateUtil.padZero(endHour) + ":" + DateUtil.padZero(endMinute)
        // An end earlier than the start gets the endTimePrefix text in front of it: a start at
        // hour 22 with an end at hour 6 gets the prefix, while a start at hour 8 with an end at
        // hour 17 does not.
        val endStr =
            if (TimeRangeUtil.isBefore(
                    endHour,
                    endMinute,
                    startHour,
                    startMinute
                )
            ) getString(
                ResourceIds2.endTimePrefix
            ) + " " + end else end
        binding.tvStartTime.text = start
        binding.tvEndTime.text = endStr
        // Visibility is applied again on each refresh, and the interval text is built only while
        // its row is shown.
        if (shouldShowPeriod()) {
            binding.rlPeriod.visibility = View.VISIBLE
            val periodText = "$period " + getString(ResourceIds2.periodUnit)
            binding.tvPeriod.text = periodText
        } else {
            binding.rlPeriod.visibility = View.GONE
        }
    }

    open fun onAllDayClick() {
    }

    /**
     * Does nothing for a valid range and changes only the hours, keeping the minutes: when start
     * and end are both 23:00 the start moves to 22:00, and when both are 08:15 the end moves to
     * 09:15.
     */
    fun fixInvalidTimeRange() {
        // 时间范围无效时，将开始时间提前或结束时间延后一小时
        if (TimeRangeUtil.isInvalidRange(
                settings.startHour,
                settings.startMin,
                settings.endHour,
                settings.endMin
            )
        ) {
            if (settings.startHour == 23) {
                settings.startHour = 22
            } else {
                settings.endHour = settings.endHour + 1
            }
        }
    }

    /**
     * 界面有效时弹出提示
     */
    fun showWarning() {
        // Returns early once the fragment is detached, since the toast needs a context, and shows
        // nothing while isFragmentActive is false.
        val context = context ?: return
        if (isFragmentActive) ToastUtils.show(
            context,
            ResourceIds2.warningText
        )
    }

    override fun onClick(v: View?) {
        // Only views tagged with a SwitchStatus get past this line; any other view, or a null
        // view, is ignored.
        val status = v?.tag as? SwitchStatus ?: return
        HealthOptionsViewModel.getTag().log(3, getString(titleRes) + " click : " + status)
        settings.status = status
        refreshUi()
    }

    /**
     * Stores the time without checking the range; onTimePicked makes that check after calling
     * this.
     */
    fun onStartTimeSelected(
        hour: Int,
        minute: Int
    ) {
        HealthOptionsViewModel.getTag().log(3, getString(titleRes) + " 选中开始时间 : $hour:$minute")
        settings.startHour = hour
        settings.startMin = minute
        refreshUi()
    }

    /**
     * Works the same way for the end time; an end that falls before the start is kept, and
     * bindStatus shows it with the end prefix.
     */
    fun onEndTimeSelected(
        hour: Int,
        minute: Int
    ) {
        HealthOptionsViewModel.getTag().log(3, getString(titleRes) + " 选中结束时间 : $hour:$minute")

        settings.endHour = hour
        settings.endMin = minute
        refreshUi()
    }
}
