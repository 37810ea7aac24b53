/*
 * Shows the watch's stock list in a RecyclerView, fed by the SDK stock view model's watchListData
 * while the view is alive. onViewCreated builds a WatchStockAdapter and attaches a
 * StockCountObserver so the empty view follows the item count, then loads each non-null list into
 * the adapter. Tapping a row opens stock detail for its gid, the row's remove button asks the view
 * model to drop that gid, and the add button opens add-stock.
 */
package com.mivira.fit.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mivira.sdk.bean.stock.StockInfo
import unnamed.BaseViewModelFragment
import unnamed.ItemClickListener
import unnamed.LayoutIds
import unnamed.MiviRaSdk
import unnamed.ResourceIds
import unnamed.StockAdapter
import unnamed.StockListOnWatchBinding
import unnamed.StockHelper

class StockListOnWatchFragment : BaseViewModelFragment() {
    private lateinit var binding: StockListOnWatchBinding
    private lateinit var stockAdapter: StockAdapter
    /**
     * Obtained from MiviRaSdk when the fragment is constructed, not from this fragment's own view
     * model store.
     */
    private val viewModel3 = MiviRaSdk.getInstance().stockViewModel

    private inner class WatchStockAdapter : StockAdapter(LayoutIds.item_watch_stock, itemClickListener) {
        override fun convert(holder: BaseViewHolder, item: StockInfo) {
            super.convert(holder, item)
            // getViewOrNull skips layouts without the button, and the listener is set again on
            // every bind so it always captures the item currently shown.
            holder.getViewOrNull<View>(ResourceIds.btn_remove)
                ?.setOnClickListener { view: View -> onRemoveStockClick(item, view) }
        }

        private fun onRemoveStockClick(item: StockInfo, view: View) {
            // Items without data or a gid are ignored instead of being sent to the view model.
            val gid = item.data?.gid ?: return
            viewModel3.removeStockFromWatch(gid)
        }
    }

    private fun onAddStockClick(view: View) {
        NavHostFragment.findNavController(this).navigate(ResourceIds.action_add_stock)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = StockListOnWatchBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val watchStockAdapter = WatchStockAdapter()
        StockCountObserver(watchStockAdapter, this).apply {
            watchStockAdapter.registerAdapterDataObserver(this)
            // Registering does not fire the observer, so it is called once by hand to set the
            // empty view before any list arrives.
            onChanged()
        }
        stockAdapter = watchStockAdapter
        binding.rvStock.adapter = stockAdapter
        binding.rvStock.layoutManager = LinearLayoutManager(requireContext())
        binding.btnAdd.setOnClickListener { onAddStockClick(it) }
        //观察数据变化
        viewModel3.watchListData.observe(viewLifecycleOwner) { list ->
            if (list == null) return@observe
            StockHelper.logger.log(3, "收到手表端的股票代码列表 : $list")
            stockAdapter.setList(list)
        }
    }

    private class StockCountObserver(val adapter: WatchStockAdapter, val fragment: StockListOnWatchFragment) :
        RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            super.onChanged()
            val visibility = if (adapter.itemCount == 0) View.VISIBLE else View.GONE

            // Reads the fragment's binding, so it must only fire after onCreateView has assigned
            // it.
            fragment.binding.emptyView.visibility = visibility
        }
    }

    private val itemClickListener: ItemClickListener<StockInfo> =
        object : ItemClickListener<StockInfo> {
            override fun onItemClick(info: StockInfo?) {
                // Rows without a gid do nothing; otherwise the gid and a fixed key_from value go
                // into the navigation arguments.
                val stockCode = info?.data?.gid ?: return
                val bundle = Bundle()
                bundle.putString("key_stock_code", stockCode)
                bundle.putString("key_from", "value_from_watch")
                NavHostFragment.findNavController(this@StockListOnWatchFragment)
                    .navigate(ResourceIds.action_stock_detail, bundle)
            }
        }
}
