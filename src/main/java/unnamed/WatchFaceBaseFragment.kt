/*
 * The fragment's view is a bare three-column RecyclerView created in code. onViewCreated first
 * calls setupAdapter, then observes the repo state with the view's lifecycle and turns each
 * emission into a fresh list for onFacesLoaded. Subclasses choose their faces by overriding
 * facesOf.
 */
package unnamed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.face.WatchFaceRepoData

/**
 * A tab of the watch-face list showing faces of the repo in a grid (those installed on the watch,
 * unless facesOf picks others): the subclass builds the adapter in setupAdapter (handing it over
 * with setAdapter) and gets every new list of those faces in onFacesLoaded.
 */
abstract class WatchFaceBaseFragment : BaseDeviceFragment() {

    private lateinit var recyclerView: RecyclerView

    private var faceAdapter: DiyWatchFaceAdapter? = null

    /** The adapter given to setAdapter. */
    val adapter: DiyWatchFaceAdapter
        get() = faceAdapter ?: throw IllegalStateException("setupAdapter has not set an adapter")

    /** The tab title. */
    override fun layoutId(): Int = R.string.watch_downloaded

    abstract fun setupAdapter()

    abstract fun onFacesLoaded(installed: ArrayList<WatchFace>)

    /** The faces of the repo this tab shows. */
    open fun facesOf(data: WatchFaceRepoData): List<WatchFace> = data.localList

    fun setAdapter(adapter: DiyWatchFaceAdapter) {
        faceAdapter = adapter
        // recyclerView is set in onCreateView, so calling setAdapter before the view exists throws
        // UninitializedPropertyAccessException.
        recyclerView.adapter = adapter
    }

    /** The serial number of the selected watch; empty when none is selected. */
    fun currentKey(): String = currentSn()

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        recyclerView = RecyclerView(requireContext())
        recyclerView.layoutManager = GridLayoutManager(requireContext(), 3)
        return recyclerView
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before the observer is registered, so the adapter exists when the first list
        // arrives; LiveData may deliver its current value at once.
        setupAdapter()
        // A null repo means no observer is registered, so onFacesLoaded is never called.
        viewModel.watchFaceRepo?.getRepoState()?.observe(viewLifecycleOwner) { data ->
            onFacesLoaded(ArrayList(facesOf(data)))
        }
    }
}
