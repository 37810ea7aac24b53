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
import java.util.Locale

/**
 * 闹钟: the watch's alarms (AlarmViewModel, read from the watch on opening). Tapping an alarm
 * switches it on or off on the watch; a long press deletes it.
 */
class AlarmFragment : BaseFragment() {

    private lateinit var viewModel: AlarmViewModel

    class AlarmAdapter : BaseQuickAdapter<AlarmBean, BaseViewHolder>(android.R.layout.simple_list_item_2, data = null) {
        override fun convert(holder: BaseViewHolder, item: AlarmBean) {
            holder.setText(android.R.id.text1, String.format(Locale.getDefault(), "%02d:%02d", item.hour, item.min))
            holder.setText(android.R.id.text2, item.name ?: context.getString(R.string.default_alarm_name))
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
        alarmAdapter.setOnItemClickListener { _, _, position ->
            val alarm = alarmAdapter.data.getOrNull(position)?.copy() ?: return@setOnItemClickListener
            alarm.setOpen(!alarm.isOpen)
            viewModel.saveAlarm(alarm, null)
        }
        alarmAdapter.setOnItemLongClickListener { _, _, position ->
            alarmAdapter.data.getOrNull(position)?.let { viewModel.deleteAlarm(it) }
            true
        }
        viewModel.readAlarmList(null)
    }
}
