/*
 * Decodes the alarm from the arguments, asks AlarmViewModel for its bell arguments and shows the
 * alarm as label/value rows that showRows rebuilds after every change. Each row opens its own
 * editor (time dialog, repeat dialog, sound page, snooze dialog). Every editor writes into the
 * same AlarmBean or bellArg and then calls showRows. The footer saves through the view model.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.google.gson.Gson
import com.jieli.healthaide.ui.ContentActivity
import com.jieli.jl_rcsp.model.command.AlarmExpandCmd
import com.jieli.jl_rcsp.model.device.AlarmBean
import com.mivira.sdk.bean.alarm.BellInfo
import java.util.Locale

/**
 * 闹钟设置: one alarm of the watch (KEY_ALARM, as JSON), new or edited: its time, repeat days (bit 0
 * Monday to bit 6 Sunday; none: once), sound (the watch's bells or a file on its storage, picked on
 * BellSelectFragment's page) and, where the watch has the expanded alarm, snooze interval
 * (BellTimeDialog). Save sends it to the watch.
 */
class AlarmEditFragment : BaseFragment() {

    private lateinit var viewModel: AlarmViewModel
    private lateinit var alarm: AlarmBean
    /**
     * Null until readBellArgs answers with a value; while it is null the snooze row is hidden and
     * save sends only the alarm.
     */
    private var bellArg: AlarmExpandCmd.BellArg? = null
    private val rowAdapter = RowAdapter()

    /** The sound page answers with the chosen bell (JSON BellInfo under "bell_info"). */
    private val bellLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
        val bell = Gson().fromJson(result.data?.getStringExtra("bell_info") ?: return@registerForActivityResult, BellInfo::class.java)
        // A result with no data or no bell_info extra has already returned above, which leaves the
        // alarm unchanged; the bell type is narrowed to a byte for AlarmBean.
        alarm.setBellName(bell.name).setBellType(bell.type.toByte()).setBellCluster(bell.cluster).setDevIndex(bell.dev)
        showRows()
    }

    /**
     * Each row is a pair of a label string resource and its value text; the label id is also the
     * key that the click listener switches on.
     */
    class RowAdapter : BaseQuickAdapter<Pair<Int, String>, BaseViewHolder>(android.R.layout.simple_list_item_2, data = null) {
        override fun convert(holder: BaseViewHolder, item: Pair<Int, String>) {
            holder.setText(android.R.id.text1, item.first)
            holder.setText(android.R.id.text2, item.second)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_device_item_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).setText(R.string.default_alarm_name)
        view.findViewById<View>(R.id.iv_back).setOnClickListener { activity?.finish() }
        // requireArguments throws when the fragment was started without arguments.
        alarm = Gson().fromJson(requireArguments().getString(KEY_ALARM), AlarmBean::class.java)
        viewModel = ViewModelProvider(this)[AlarmViewModel::class.java]
        // onFailure does nothing, so a failed read leaves bellArg null and the snooze row absent.
        viewModel.readBellArgs(alarm, object : ResultCallback<AlarmExpandCmd.BellArg?>() {
            override fun onSuccess(result: AlarmExpandCmd.BellArg?) {
                bellArg = result
                showRows()
            }

            override fun onFailure(exception: Throwable) {}
        })
        // BellTimeDialog answers through the child fragment manager under its REQUEST_KEY, with
        // the minutes under "minutes"; binding to viewLifecycleOwner drops the listener together
        // with the view.
        childFragmentManager.setFragmentResultListener(BellTimeDialog.REQUEST_KEY, viewLifecycleOwner) { _, result ->
            bellArg?.interval = result.getInt("minutes")
            showRows()
        }
        rowAdapter.setOnItemClickListener { _, _, position ->
            when (rowAdapter.data[position].first) {
                // The dialog opens on the alarm's current hour and minute; the picked values are
                // narrowed to bytes for AlarmBean.
                R.string.alarm_time -> TimeSelectDialog.newInstance(alarm.hour.toInt(), alarm.min.toInt(), 0) { _, hour, minute ->
                    alarm.setHour(hour.toByte()).setMin(minute.toByte())
                    showRows()
                }.show(childFragmentManager, TimeSelectDialog::class.java.simpleName)
                R.string.alarm_repeat -> showRepeatDialog()
                // Passes the alarm's cluster only when bellType is 0, and -1 otherwise; the pick
                // comes back through bellLauncher.
                R.string.alarm_bell -> ContentActivity.startContentActivity(this, BellSelectFragment::class.java.canonicalName,
                    bundleOf("cluster" to if (alarm.bellType.toInt() == 0) alarm.bellCluster else -1), bellLauncher)
                else -> BellTimeDialog().apply { arguments = bundleOf("minutes" to bellArg?.interval) }
                    .show(childFragmentManager, BellTimeDialog::class.java.simpleName)
            }
        }
        rowAdapter.addFooterView(TextView(requireContext()).apply {
            setText(R.string.action_label)
            setPadding(48, 48, 48, 48)
            setOnClickListener { save() }
        })
        view.findViewById<RecyclerView>(R.id.device_item_recycler).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = rowAdapter
        }
        showRows()
    }

    private fun showRows() {
        // The short weekday names are indexed like the repeat bits, so bit n keeps name n: a
        // repeatMode of 5 (binary 101) keeps indexes 0 and 2, Monday and Wednesday.
        val days = ChartLabelUtils.weekdayNamesShort(requireContext())
            .filterIndexed { day, _ -> alarm.repeatMode.toInt() shr day and 1 == 1 }
        val rows = mutableListOf(
            R.string.alarm_time to String.format(Locale.getDefault(), "%02d:%02d", alarm.hour, alarm.min),
            R.string.alarm_repeat to days.joinToString(" ").ifEmpty { getString(R.string.alarm_repeat_once) },
            R.string.alarm_bell to alarm.bellName
        )
        bellArg?.let { rows.add(R.string.alarm_snooze to getString(R.string.minute_format, it.interval)) }
        rowAdapter.setList(rows)
    }

    private fun showRepeatDialog() {
        // The dialog opens on the current days; toggles change only this array until Confirm.
        val checked = BooleanArray(7) { alarm.repeatMode.toInt() shr it and 1 == 1 }
        AlertDialog.Builder(requireContext())
            .setTitle(R.string.alarm_repeat)
            .setMultiChoiceItems(ChartLabelUtils.weekdayNamesShort(requireContext()), checked) { _, day, on -> checked[day] = on }
            .setPositiveButton(R.string.confirm) { _, _ ->
                alarm.setRepeatMode(checked.foldIndexed(0) { day, mode, on -> if (on) mode or (1 shl day) else mode }.toByte())
                // The fold sets bit n for each checked day n: Monday and Sunday checked give 1 or
                // 64 = 65. Cancel leaves repeatMode as it was.
                showRows()
            }
            .setNegativeButton(R.string.cancel, null)
            .show()
    }

    /** Sends the alarm, then its snooze setting, to the watch; the page closes once the watch took the alarm. */
    private fun save() {
        viewModel.saveAlarm(alarm, object : ResultCallback<Boolean>() {
            override fun onSuccess(result: Boolean) {
                // A false result keeps the page open. The snooze setting is sent without waiting
                // for its answer.
                if (!result) return
                bellArg?.let { viewModel.setBellArg(it, null) }
                activity?.finish()
            }

            override fun onFailure(exception: Throwable) {}
        })
    }

    companion object {
        const val KEY_ALARM = "alarm"
    }
}
