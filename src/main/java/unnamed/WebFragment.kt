/*
 * Shows a web page with a title bar inside ContentActivity. open puts the title and URL into the
 * fragment arguments under the EXTRA keys. onCreateView inflates the binding, logs any failure and
 * then returns null. onViewCreated therefore does nothing when there is no binding or no
 * arguments. Otherwise it wires the back text to the activity's back dispatcher, shows the title
 * and loads the URL.
 */
package unnamed

import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.jieli.healthaide.ui.ContentActivity

class WebFragment : BaseViewModelFragment(), NavCallback {

    var binding: FragmentWebBinding? = null

    override fun onNavEvent(event: NavEvent) {

    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        try {
            binding = FragmentWebBinding.inflate(inflater, container, false)
            return binding?.root
        } catch (e: Exception) {
            Logger.log(Log.ERROR, "初始化WebFragment异常", e)
        }
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val binding = this.binding ?: return
        val args = arguments ?: return
        val url: String = args.getString(EXTRA_URL_ADDRESS) ?: ""
        val title = args.getString(EXTRA_TITLE) ?: ""
        binding.apply {
            titleBar.firstText.setOnClickListener(::onBackClicked)
            titleBar.thirdText.text = title
        }
        // An empty or absent URL leaves the web view unloaded.
        if (url.isNotEmpty()) {
            binding.webView.loadUrl(url)
        }
    }

    private fun onBackClicked(v: View?) {
        activity?.onBackPressedDispatcher?.onBackPressed()
    }

    companion object {
        fun open(context: Context, title: String, url: String) {
            val args = Bundle()
            args.putString(EXTRA_TITLE, title)
            args.putString(EXTRA_URL_ADDRESS, url)
            // The fragment is named by its canonical class name, and the title and URL travel as
            // its arguments.
            ContentActivity.startContentActivity(context, WebFragment::class.java.canonicalName, args)
        }

        internal const val EXTRA_URL_ADDRESS = "url"
        internal const val EXTRA_TITLE = "title"
    }
}
