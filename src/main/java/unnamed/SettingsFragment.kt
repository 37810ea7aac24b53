/*
 * Shows a two-row settings list and wires a confirmation dialog to the restore-factory row. It
 * keeps the raise-to-wake row in step with the health settings loaded by the activity-scoped
 * HealthOptionsViewModel. The list is submitted once in onViewCreated. Later changes only update
 * the lift-wrist item's field and redraw that row by its position.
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

/**
 * The watch's settings, opened from the Device tab's function list: raise-to-wake (read from the
 * watch's health settings) and restore factory settings.
 */
class SettingsFragment : BaseViewModelFragment() {
    /**
     * The same instance is submitted to the adapter and updated by the observer, so indexOf finds
     * it by identity.
     */
    private val liftWristItem by lazy { LiftWristAdapter() }
    private val restoreFactoryItem = RestoreFactoryItem()

    private val itemClickListener = object : ItemClickListener<SettingItem> {
        override fun onItemClick(item: SettingItem?) {
            // Clicks are matched by identity, and a click on any other row does nothing here.
            if (item === restoreFactoryItem) {
                FragmentHelper.showDialog(this@SettingsFragment) { _, dialog ->
                    dialog.dismiss()
                    restoreFactoryItem.logRestoreAction()
                }
            }
        }
    }

    /**
     * No check listener is given, so toggling a switch in these rows reports nothing to this
     * fragment.
     */
    private val adapter = SettingsAdapter(itemClickListener, null)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_device_item_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).setText(R.string.device_settings_title)
        view.findViewById<View>(R.id.iv_back).setOnClickListener { activity?.finish() }
        val recycler = view.findViewById<RecyclerView>(R.id.device_item_recycler)
        recycler.layoutManager = LinearLayoutManager(requireContext())
        recycler.adapter = adapter
        adapter.submitList(listOf(liftWristItem, restoreFactoryItem))
        // Scoped to the activity, so the view model and the settings it loaded outlive this
        // fragment's view.
        val healthViewModel = ViewModelProvider(requireActivity())[HealthOptionsViewModel::class.java]
        // Observed with viewLifecycleOwner, so the observer is dropped when the view is destroyed.
        // A null info clears the value rather than keeping the old one.
        healthViewModel.loadHealthSettingInfo().observe(viewLifecycleOwner) { info ->
            liftWristItem.liftWristDetection = info?.liftWristDetection
            adapter.notifyItemChanged(adapter.items.indexOf(liftWristItem))
        }
    }
}
