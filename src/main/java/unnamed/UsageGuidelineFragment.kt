/*
 * Shows a title bar with a back button over a list of guides, fetched once each time the view is
 * created. onViewCreated builds the adapter and the list first. loadGuidelines then fills the
 * adapter from the data API in a coroutine tied to the view's lifecycle, so the request is
 * cancelled when the view is destroyed.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivira.sdk.bean.ui.mine.UsageGuideline
import kotlinx.coroutines.launch

/**
 * The help guide: the server's guides (watch/app/data/helpGuideList) as a list; a tap opens the
 * guide's page.
 */
class UsageGuidelineFragment : Fragment() {

    private lateinit var adapter: UsageGuidelineAdapter

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.fragment_usage_guideline, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val titleBar = LayoutTitleIbBinding.bind(view.findViewById(R.id.title_bar))
        titleBar.tvTitle.setText(R.string.usage_guideline_title)
        // Closes the hosting activity, not just this fragment.
        titleBar.ibBack.setOnClickListener { activity?.finish() }
        adapter = UsageGuidelineAdapter(requireContext(), object : ClickListener<UsageGuideline> {
            override fun onClick(guideline: UsageGuideline?) {
                val url = guideline?.h5Url
                // Taps on a null guide, or on one without a page url, are ignored; a missing title
                // is passed as empty.
                if (url.isNullOrEmpty()) return
                WebFragment.open(requireContext(), guideline.title.orEmpty(), url)
            }
        })
        val list = view.findViewById<RecyclerView>(R.id.guideline_rv)
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        loadGuidelines()
    }

    private fun loadGuidelines() {
        viewLifecycleOwner.lifecycleScope.launch {
            try {
                val response = ApiClient.createDataApi().getHelpGuideList()
                if (response.code == 200) {
                    // Only code 200 updates the list, and a null body clears it. Other codes and
                    // thrown exceptions are only logged, leaving the list as it was.
                    adapter.updateItems(response.t ?: emptyList())
                } else {
                    Logger.tag("UsageGuideline").log(6, "helpGuideList ${response.code} : ${response.msg}")
                }
            } catch (e: Exception) {
                Logger.tag("UsageGuideline").log(6, "helpGuideList exception : $e")
            }
        }
    }
}
