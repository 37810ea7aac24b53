package com.mivira.fit.share

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.mivira.fit.share.rv.ShareApp
import unnamed.R

/**
 * Bottom sheet listing the apps a chart image can be shared to; the choice goes to the
 * activity's ShareViewModel.
 */
class ShareBottomSheet : BottomSheetDialogFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        return list
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val viewModel = ViewModelProvider(requireActivity())[ShareViewModel::class.java]
        val apps = ShareApp.query(requireContext())
        ShareViewModel.logger.log(3, "可分享应用 : ${apps.size}")
        (view as RecyclerView).adapter = object : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
            override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
                object : RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_app, parent, false)) {}

            override fun getItemCount(): Int = apps.size

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                val app = apps[position]
                holder.itemView.findViewById<ImageView>(R.id.icon_iv).setImageDrawable(app.icon)
                holder.itemView.findViewById<TextView>(R.id.name_tv).text = app.label
                holder.itemView.setOnClickListener {
                    viewModel.shareAppLiveData.value = app
                    dismiss()
                }
            }
        }
    }
}
