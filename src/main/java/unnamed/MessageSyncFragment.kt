/*
 * Builds the list on the shared device item-list layout: it titles the page, makes the back icon
 * finish the host activity, and fills the recycler with a CheckableListAdapter over the messaging
 * apps. Each switch change goes straight to NotificationHelper.setAppEnabled, so the page has no
 * separate save step.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * 消息同步: the messaging apps whose notifications are forwarded to the watch (MessageSyncApp).
 * Opened once notification access is granted; switching an app on or off is saved and applies to
 * the next notification NotificationHelper handles.
 */
class MessageSyncFragment : BaseFragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_device_item_list, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        view.findViewById<TextView>(R.id.tv_title).setText(R.string.device_page_message_sync)
        view.findViewById<View>(R.id.iv_back).setOnClickListener { activity?.finish() }
        val appAdapter = CheckableListAdapter(requireContext(), object : CheckListener<MessageSyncApp> {
            override fun onChecked(item: MessageSyncApp, checked: Boolean) = NotificationHelper.setAppEnabled(item, checked)
        }, false)
        // Runs before the recycler gets the adapter, so the adapter's first binding sees the
        // updated states.
        appAdapter.updateCheckedStates()
        appAdapter.selectable = true
        view.findViewById<RecyclerView>(R.id.device_item_recycler).apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = appAdapter
        }
    }
}
