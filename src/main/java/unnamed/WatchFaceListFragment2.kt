/*
 * Lists installed watch faces. It builds a DiyWatchFaceAdapter for the selected device's serial
 * number, and when faces load it sorts them, logs them and hands them to the adapter. Sorting puts
 * faces whose parsed name digits appear in SnValueCache for currentKey() first, and orders each
 * group by those digits.
 */
package unnamed

import com.mivira.sdk.bean.device.MiviRaDeviceRecord
import com.mivira.sdk.bean.face.WatchFace
import java.util.ArrayList
import java.util.Collections

open class WatchFaceListFragment2 : WatchFaceBaseFragment() {
    override fun setupAdapter() {
        // A missing record or device yields an empty serial string instead of failing.
        val device = (viewModel.selectedRecord.value as MiviRaDeviceRecord?)?.device
        val adapter = DiyWatchFaceAdapter(requireContext(), device?.sn ?: "", false, true)

        adapter.setHasStableIds(true)
        adapter.holderListener = viewModel.watchCache
        adapter.selectionListener = viewModel.config
        setAdapter(adapter)
    }

    override fun onFacesLoaded(installed: ArrayList<WatchFace>) {
        // Sorts the list in place before logging, so the log and the adapter see the same order.
        Collections.sort(installed, faceComparator)
        val info = ListLogFormatter.instance.format(installed, "更新已安装表盘", WatchFaceToString)
        FaceManager.log.log(3, info)
        adapter.faces = installed
    }

    companion object {
        fun create() = WatchFaceListFragment2()
    }

    private object WatchFaceToString : (WatchFace) -> String {
        override fun invoke(face: WatchFace): String {
            return face.toString()
        }
    }

    val faceComparator = object : kotlin.Comparator<WatchFace?> {
        override fun compare(left: WatchFace?, right: WatchFace?): Int {
            // Null faces sort before all others.
            if (left == null && right == null) return 0
            if (left == null) return -1
            if (right == null) return 1

            val leftBgp = WatchFaceBgpHelper.parseDigits(left.name)
            val rightBgp = WatchFaceBgpHelper.parseDigits(right.name)
            // The cache is read on every comparison. With cached values {7}, faces with digits 3
            // and 7 sort as 7, then 3.
            val key = currentKey()
            val sortedIds = SnValueCache.getValues(key)
            val leftSortedHit = sortedIds?.contains(leftBgp) ?: false
            val rightSortedHit = sortedIds?.contains(rightBgp) ?: false

            if (leftSortedHit && rightSortedHit) return leftBgp.compareTo(rightBgp)
            if (leftSortedHit) return -1
            if (rightSortedHit) return 1
            return leftBgp.compareTo(rightBgp)
        }
    }
}
