/*
 * Supplies a single action row whose add and scan device buttons report clicks to an optional
 * listener. The adapter hands that listener to each holder it creates. The holder wires both
 * buttons in init, which is why bindViewHolder has nothing to set per position.
 */
package unnamed

import android.view.View
import android.widget.Button

class DeviceActionAdapter(private val clickListener: OnItemClickListener?): BaseAnalysisAdapter(
    R.layout.layout_list_item_action, R.string.device_action_title, 0) {

    override fun createViewHolder(itemView: View, itemClickListener: ItemClickListener<Int>?): AnalysisViewHolder {
        return DeviceActionHolder(itemView, itemClickListener, clickListener)
    }

    override fun bindViewHolder(holder: AnalysisViewHolder) {
    }

    class DeviceActionHolder(
        itemView: View,
        itemClickListener: ItemClickListener<Int>?,
        listener: OnItemClickListener?
    ): AnalysisViewHolder(itemView, itemClickListener) {
        val addDeviceButton: Button = itemView.findViewById(R.id.add_device_btn)
        val scanDeviceButton: Button = itemView.findViewById(R.id.scan_device_btn)

        init {
            addDeviceButton.setOnClickListener {
                // Forwards the clicked view's id, so the listener tells the two buttons apart by
                // id. With a null listener, clicks do nothing.
                listener?.onItemClick(it.id)
            }
            scanDeviceButton.setOnClickListener {
                listener?.onItemClick(it.id)
            }
        }
    }
}
