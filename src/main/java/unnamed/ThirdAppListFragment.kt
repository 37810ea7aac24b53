package unnamed

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ScrollView
import android.widget.TextView
import com.jieli.healthaide.ui.ContentActivity

/**
 * A list of the third-party apps whose QR code can be sent to the watch (the wallet or the card
 * holder); tapping one opens the send page (WalletQrCodeFragment) for its type and index.
 */
abstract class ThirdAppListFragment : BaseFragment() {

    abstract val items: List<ThirdAppQrCode>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = requireContext()
        val padding = DensityUtils.dpToPx(16f)
        val list = LinearLayout(context).apply { orientation = LinearLayout.VERTICAL }
        for (item in items) {
            val row = TextView(context).apply {
                setText(item.nameRes)
                setCompoundDrawablesRelativeWithIntrinsicBounds(item.iconRes, 0, 0, 0)
                compoundDrawablePadding = padding
                gravity = Gravity.CENTER_VERTICAL
                setPadding(padding, padding, padding, padding)
                setOnClickListener { openSendPage(item) }
            }
            list.addView(row)
        }
        return ScrollView(context).apply { addView(list) }
    }

    private fun openSendPage(item: ThirdAppQrCode) {
        val args = Bundle()
        args.putByte("key_type", item.type)
        args.putByte("key_index", item.index)
        ContentActivity.startContentActivity(requireContext(), WalletQrCodeFragment::class.java.canonicalName, args)
    }
}
