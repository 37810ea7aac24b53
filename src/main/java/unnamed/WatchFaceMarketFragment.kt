/*
 * Fills the shared face-list screen with the repo data's flattened server list. It builds an
 * adapter for the current watch's sn that reports holder events to the view model's watchCache,
 * and hands that adapter the installed faces once they load.
 */
package unnamed

import com.mivira.sdk.bean.face.WatchFace
import com.mivira.sdk.bean.face.WatchFaceRepoData

/**
 * The market tab of the watch-face list: the server's faces (the repo's style groups, flattened),
 * with the first commit's face adapter; tapping a face selects it (installed on the watch when it
 * isn't there yet), tapping its tag opens its preview.
 */
class WatchFaceMarketFragment : WatchFaceBaseFragment() {

    override fun layoutId(): Int = R.string.watch_face_market

    override fun facesOf(data: WatchFaceRepoData): List<WatchFace> = data.flattenServerList

    override fun setupAdapter() {
        val adapter = DiyWatchFaceAdapter(requireContext(), currentSn(), true, true)
        adapter.holderListener = viewModel.watchCache
        setAdapter(adapter)
    }

    override fun onFacesLoaded(installed: ArrayList<WatchFace>) {
        adapter.faces = installed
    }
}
