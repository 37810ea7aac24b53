package com.mivira.fit.stock

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.TextView
import androidx.navigation.fragment.NavHostFragment
import unnamed.BaseViewModelFragment
import unnamed.ExtraBundleException
import unnamed.MiviRaSdk
import unnamed.R
import unnamed.StockViewModel
import unnamed.ToastUtils

/**
 * One stock (action_stock_detail, with key_stock_code and key_from): its quote as
 * StockViewModel.lookupStockInfo finds it; one found on the server is added to the watch, one on
 * the watch is removed from it.
 */
class StockDetailFragment : BaseViewModelFragment() {
    private val viewModel = MiviRaSdk.getInstance().stockViewModel

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.stock_detail, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val fromServer = arguments?.getString("key_from") == StockViewModel.VALUE_FROM_SERVER
        val action = view.findViewById<Button>(R.id.btn_stock_action)
        action.setText(if (fromServer) R.string.stock_add_to_watch else R.string.stock_remove_from_watch)
        action.setOnClickListener { onActionClick(fromServer) }
        viewModel.singleStockData.observe(viewLifecycleOwner) { info ->
            view.findViewById<TextView>(R.id.stock_name).text = info?.data?.name.orEmpty()
            view.findViewById<TextView>(R.id.stock_code).text = info?.data?.gid.orEmpty()
            view.findViewById<TextView>(R.id.stock_price).text = info?.dapandata?.dot.orEmpty()
            view.findViewById<TextView>(R.id.rate1).text = info?.dapandata?.nowPic.orEmpty()
            view.findViewById<TextView>(R.id.rate2).text = info?.dapandata?.rate?.let { "$it %" }.orEmpty()
            action.isEnabled = info != null
        }
        viewModel.lookupStockInfo(arguments?.getString("key_stock_code"), arguments?.getString("key_from"))
    }

    private fun onActionClick(fromServer: Boolean) {
        val info = viewModel.singleStockData.value ?: return
        val navController = NavHostFragment.findNavController(this)
        if (!fromServer) {
            viewModel.removeStockFromWatch(info.data.gid)
            navController.popBackStack()
            return
        }
        try {
            viewModel.saveStockInfoToWatch(StockViewModel.VALUE_FROM_SERVER, info)
        } catch (e: ExtraBundleException) {
            ToastUtils.showToast(requireContext(), e.message)
            return
        }
        navController.popBackStack(R.id.stock_list_on_watch, false)
    }
}
