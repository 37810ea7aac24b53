/*
 * Shows a list of bells to pick for an alarm, followed by one row per storage device that opens a
 * file browser in this fragment's place. The view model supplies the bell list through LiveData
 * and is asked once to read the alarm bell. The cluster passed in the arguments decides which row
 * starts highlighted. Picking a bell sets the activity result to that bell as JSON and passes its
 * cluster to the view model.
 */
package unnamed

import android.content.Intent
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
import com.google.gson.Gson
import com.jieli.jl_filebrowse.FileBrowseManager
import com.jieli.jl_rcsp.interfaces.OnOperationCallback
import com.jieli.jl_rcsp.model.base.BaseError
import com.jieli.jl_rcsp.util.JL_Log
import com.mivira.sdk.bean.alarm.BellInfo

class BellSelectFragment : BaseFragment() {

    private lateinit var mViewModel: BellViewModel
    private lateinit var mBellAdapter: BellAdapter
    /**
     * Cluster of the bell to highlight. It stays -1 until the arguments set it, so no row is
     * marked unless a bell's cluster is also -1.
     */
    private var selectedCluster = -1

    class BellAdapter : BaseQuickAdapter<BellInfo, BaseViewHolder>(
        R.layout.item_bell, data = null
    ) {
        override fun convert(holder: BaseViewHolder, item: BellInfo) {
            holder.getView<TextView>(R.id.tv_name).let { tv ->
                tv.text = item.name.takeIf { it?.isNotEmpty() == true } ?: context.getString(R.string.unnamed)
                tv.isSelected = item.isSelected
            }
            holder.getView<View>(R.id.view_selected).isSelected = item.isSelected
            // Hides the divider only on the last data row: with three bells, positions 0 and 1
            // show it and position 2 does not. Footer rows are not in data, so they do not count
            // here.
            holder.setVisible(R.id.divider, getItemPosition(item) < data.size - 1)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {

        val recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = LinearLayoutManager(requireContext())

        mBellAdapter = BellAdapter()
        mBellAdapter.setOnItemClickListener { adapter, view, position ->
            val bellInfo: BellInfo = mBellAdapter.data.getOrNull(position) ?: return@setOnItemClickListener
            // Tapping the bell that is already highlighted skips the highlight reset but still
            // sets the result and sends the bell again.
            if (bellInfo.isSelected) {
                selectBell(bellInfo)
                return@setOnItemClickListener
            }
            // Clears every existing highlight first so only the tapped bell stays highlighted,
            // refreshing only the rows whose state changes.
            mBellAdapter.data.forEachIndexed { index, bellInfo ->
                if (bellInfo.isSelected) {
                    bellInfo.isSelected = false
                    mBellAdapter.notifyItemChanged(index)
                }
            }
            mBellAdapter.data[position].isSelected = true
            mBellAdapter.notifyItemChanged(position)
            selectBell(mBellAdapter.data[position])
        }
        recyclerView.adapter = mBellAdapter
        // The watch's storage devices: a file on one can be the bell too (FileBrowserFragment, on this page).
        for (card in FileBrowseManager.getInstance().storageDevices) {
            // Inflated against the RecyclerView without attaching, so the row gets list layout
            // params; addFooterView attaches it afterwards.
            val row = inflater.inflate(R.layout.item_bell, recyclerView, false)
            row.findViewById<TextView>(R.id.tv_name).text = card.name
            row.findViewById<View>(R.id.view_selected).visibility = View.GONE
            row.setOnClickListener {
                // Replaces this fragment's own container, and the back stack entry lets back
                // return to the bell list.
                parentFragmentManager.beginTransaction().replace(id, FileBrowserFragment.newInstance(card, -1, card.index))
                    .addToBackStack(null).commit()
            }
            mBellAdapter.addFooterView(row)
        }
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mViewModel = ViewModelProvider(this)[BellViewModel::class.java]
        // the bell the alarm rings with now
        arguments?.let { setSelectedCluster(it.getInt("cluster", -1)) }
        mViewModel.getBellList().observe(viewLifecycleOwner) { bellInfoList ->
            if (null == bellInfoList) return@observe
            setBells(bellInfoList)
        }
        // Success needs no action here, because the rows shown come only from the getBellList
        // observer; failure is logged and shown as a toast.
        mViewModel.readAlarmBell(object : OnOperationCallback<Boolean?> {
            override fun onSuccess(data: Boolean?) {

            }

            override fun onFailed(error: BaseError?) {
                JL_Log.e("Bell", "readAlarmBell : $error")
                ToastUtils.showToast(AppHolder.getInstance().getApplication(), R.string.read_bell_failed)
            }
        })
    }

    private fun selectBell(bellInfo: BellInfo?) {
        if (null == bellInfo) return
        // -1 is Activity.RESULT_OK. The caller receives the whole BellInfo, serialized with Gson,
        // under the bell_info extra.
        requireActivity().setResult(-1, Intent().putExtra("bell_info", Gson().toJson(bellInfo)))
        mViewModel.setBell(0, 0, bellInfo.cluster)
    }

    fun setSelectedCluster(cluster: Int) {
        this.selectedCluster = cluster
    }

    /**
     * Overwrites isSelected on each item of the given list, then hands the adapter a mutable copy.
     * The adapter must already exist, which onCreateView ensures.
     */
    fun setBells(list: List<BellInfo>) {
        list.forEach {
            it.isSelected = (it.cluster == selectedCluster)
        }
        mBellAdapter.setNewInstance(list.toMutableList())
    }
}
