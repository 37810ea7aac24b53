package com.mivira.fit.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import androidx.core.os.bundleOf
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.mivira.sdk.bean.stock.StockInfo
import unnamed.BaseViewModelFragment
import unnamed.ItemClickListener
import unnamed.LayoutIds
import unnamed.MiviRaSdk
import unnamed.R
import unnamed.ResourceIds
import unnamed.StockAdapter
import unnamed.StockViewModel

/**
 * Adding a stock (action_add_stock): the code typed is looked up on the quote server
 * (StockViewModel.queryStockInfoByCode); tapping a stock found opens its detail page, which adds it.
 */
class AddStockFragment : BaseViewModelFragment() {
    private val viewModel = MiviRaSdk.getInstance().stockViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.stock_add, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The watch list's row without its remove button.
        val adapter = object : StockAdapter(LayoutIds.item_watch_stock, ItemClickListener { openDetail(it) }) {
            override fun convert(holder: BaseViewHolder, item: StockInfo) {
                super.convert(holder, item)
                holder.setGone(ResourceIds.btn_remove, true)
            }
        }
        view.findViewById<RecyclerView>(R.id.rv_stock_result).apply {
            layoutManager = LinearLayoutManager(requireContext())
            this.adapter = adapter
        }
        val codeInput = view.findViewById<EditText>(R.id.et_stock_code)
        view.findViewById<View>(R.id.btn_search).setOnClickListener {
            val code = codeInput.text.toString().trim()
            if (code.isNotEmpty()) viewModel.queryStockInfoByCode(code)
        }
        viewModel.serverListData.observe(viewLifecycleOwner) { list -> adapter.setList(list) }
    }

    private fun openDetail(info: StockInfo?) {
        val code = info?.data?.gid ?: return
        NavHostFragment.findNavController(this).navigate(
            ResourceIds.action_stock_detail,
            bundleOf("key_stock_code" to code, "key_from" to StockViewModel.VALUE_FROM_SERVER)
        )
    }
}
