/*
 * Lists the account's device history records and opens the chosen one through DeviceNavigator.
 * onViewCreated wires the title, the back button, the click handler and the RecyclerView. It then
 * starts observing DeviceViewModel2.recordList before calling syncHistoryRecords.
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
import com.mivira.sdk.bean.device.MiviRaDeviceRecord

/**
 * The watches bound to this account (history records); tapping one opens its detail page
 * ([DeviceHistoryDetailFragment]) to reconnect or delete it.
 */
class HistoryListFragment : BaseViewModelFragment() {
    /**
     * The adapter is created with the fragment, not the view, so the same adapter is reattached
     * when the view is rebuilt.
     */
    private val adapter = DeviceListAdapter()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_device_item_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).setText(R.string.device_history_title)
        // Back finishes the whole hosting activity.
        view.findViewById<View>(R.id.iv_back).setOnClickListener { activity?.finish() }
        val navigator = DeviceNavigator(this)
        adapter.setOnItemClickListener { _, _, position ->
            navigator.select(adapter.getItem(position))
        }
        val recycler = view.findViewById<RecyclerView>(R.id.device_item_recycler)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        // Scoped to this fragment, so the view model and its recordList outlive view recreation.
        val viewModel = ViewModelProvider(this)[DeviceViewModel2::class.java]
        // Observed with the view's lifecycle, so updates stop once the view is gone; a null result
        // or list shows an empty list.
        viewModel.recordList.observe(viewLifecycleOwner) { result ->
            val records: List<MiviRaDeviceRecord> = result?.list ?: emptyList()
            adapter.setList(records)
        }
        viewModel.syncHistoryRecords("HistoryList")
    }
}
