/*
 * Lists the watch's alarms from AlarmViewModel's alarmListLiveData, which refills the adapter
 * whenever the view model publishes a list. The list and the default bells are requested once,
 * when the view is created. The switch, a click, a long press and the footer each hand one
 * AlarmBean either to the view model or to openAlarm, which passes it to the edit page as JSON.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.jieli.jl_rcsp.model.device.AlarmBean
import com.jieli.healthaide.ui.ContentActivity
import com.jieli.jl_rcsp.interfaces.OnOperationCallback
import com.jieli.jl_rcsp.model.base.BaseError
import androidx.core.os.bundleOf
import com.google.gson.Gson
import com.kyleduo.switchbutton.SwitchButton
import java.util.Locale

/**
 * 闹钟: the watch's alarms (AlarmViewModel, read from the watch on opening). An alarm's switch
 * turns it on or off on the watch, tapping it opens its page (AlarmEditFragment), a long press
 * deletes it; "Add alarm" opens the page of a new one.
 */
class AlarmFragment : BaseFragment() {

    private lateinit var viewModel: AlarmViewModel

    /**
     * The switch is set without firing its listener, so binding a row never toggles an alarm;
     * switched-off alarms are drawn at half opacity.
     */
    class AlarmAdapter : BaseQuickAdapter<AlarmBean, BaseViewHolder>(R.layout.item_alarm, data = null) {
        override fun convert(holder: BaseViewHolder, item: AlarmBean) {
            holder.setText(R.id.tv_alarm_time, String.format(Locale.getDefault(), "%02d:%02d", item.hour, item.min))
            holder.setText(R.id.tv_alarm_name, item.name ?: context.getString(R.string.default_alarm_name))
            holder.getView<SwitchButton>(R.id.alarm_switch).setCheckedImmediatelyNoEvent(item.isOpen)
            holder.itemView.alpha = if (item.isOpen) 1f else 0.5f
        }
    }

    private val alarmAdapter = AlarmAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_device_item_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).setText(R.string.device_page_alarm)
        view.findViewById<View>(R.id.iv_back).setOnClickListener { activity?.finish() }
        view.findViewById<RecyclerView>(R.id.device_item_recycler).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = alarmAdapter
        }
        viewModel = ViewModelProvider(this)[AlarmViewModel::class.java]
        viewModel.alarmListLiveData.observe(viewLifecycleOwner) { info ->
            alarmAdapter.setList(info?.alarmBeans)
        }
        alarmAdapter.addChildClickViewIds(R.id.alarm_switch)
        alarmAdapter.setOnItemChildClickListener { _, _, position ->
            val alarm = alarmAdapter.data.getOrNull(position)?.copy() ?: return@setOnItemChildClickListener
            // A position that no longer maps to an alarm yields null and the tap is ignored. The
            // flipped state goes to the watch through saveAlarm with no callback, so the row
            // changes only when the view model publishes again.
            alarm.setOpen(!alarm.isOpen)
            viewModel.saveAlarm(alarm, null)
        }
        alarmAdapter.setOnItemClickListener { _, _, position ->
            alarmAdapter.data.getOrNull(position)?.let { openAlarm(it) }
        }
        alarmAdapter.addFooterView(TextView(requireContext()).apply {
            setText(R.string.alarm_add)
            setPadding(48, 48, 48, 48)
            setOnClickListener { openAlarm(viewModel.buildNewAlarm()) }
        })
        // Returning true consumes the long press so it does not also count as a click; the delete
        // starts at once, without confirmation.
        alarmAdapter.setOnItemLongClickListener { _, _, position ->
            alarmAdapter.data.getOrNull(position)?.let { viewModel.deleteAlarm(it) }
            true
        }
        // With a null callback, the result reaches the screen only through alarmListLiveData.
        viewModel.readAlarmList(null)
        // the watch's bells, the first of which a new alarm rings with
        viewModel.readDefaultBellList(object : OnOperationCallback<Boolean?> {
            override fun onSuccess(result: Boolean?) {}
            override fun onFailed(error: BaseError?) {}
        })
    }

    private fun openAlarm(alarm: AlarmBean) {
        // The alarm travels as Gson JSON under KEY_ALARM and is decoded into a new AlarmBean on
        // the edit page, so edits there do not touch this list's objects.
        ContentActivity.startContentActivity(requireContext(), AlarmEditFragment::class.java.canonicalName,
            bundleOf(AlarmEditFragment.KEY_ALARM to Gson().toJson(alarm)))
    }
}
