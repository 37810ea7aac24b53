/*
 * A subclass supplies items. The fragment's whole view is a RecyclerView built in code with a
 * vertical linear layout, with no layout file.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.jieli.healthaide.ui.ContentActivity

/**
 * A list of the third-party apps whose QR code can be sent to the watch (the wallet or the card
 * holder), shown by AppListAdapter; tapping one opens the send page (WalletQrCodeFragment) for its
 * type and index.
 */
abstract class ThirdAppListFragment : BaseFragment() {

    abstract val items: List<ThirdAppQrCode>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        return RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context)
            // items is read when the view is created and handed to the adapter together with the
            // click handler.
            adapter = AppListAdapter(context, items, object : ClickListener<ThirdAppQrCode> {
                override fun onClick(item: ThirdAppQrCode?) {
                    // A null item from the adapter is ignored.
                    item?.let { openSendPage(it) }
                }
            })
        }
    }

    private fun openSendPage(item: ThirdAppQrCode) {
        val args = Bundle()
        // The type and index go into the arguments as bytes, under key_type and key_index.
        args.putByte("key_type", item.type)
        args.putByte("key_index", item.index)
        ContentActivity.startContentActivity(requireContext(), WalletQrCodeFragment::class.java.canonicalName, args)
    }
}
