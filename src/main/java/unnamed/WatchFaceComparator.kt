/*
 * Ranks faces by localStatus and subtracts the ranks, which stay between 0 and 2, so the
 * difference cannot overflow.
 */
package unnamed

import com.mivira.sdk.bean.face.WatchFace

/**
 * Order of the watch faces on the Device tab: the face in use (localStatus 3) first, then the
 * others stored on the watch (2), then the rest; equal ones keep their order.
 */
class WatchFaceComparator : Comparator<WatchFace> {
    /**
     * Example: an in-use face (3, rank 0) against a stored one (2, rank 1) gives -1, so the in-use
     * face sorts first.
     */
    override fun compare(a: WatchFace, b: WatchFace): Int = rank(a) - rank(b)

    private fun rank(face: WatchFace): Int = when (face.localStatus) {
        3 -> 0
        2 -> 1
        else -> 2
    }
}
