/*
 * Both callbacks receive only the face's uuid, never the face object itself.
 */
package unnamed

/**
 * Told by a watch-face row (WatchItemViewHolder) which face, by uuid, was tapped: the row itself
 * selects the face, its tag asks for the face's details.
 */
interface FaceClickListener {
    fun onFaceSelected(uuid: String)
    fun onFaceClicked(uuid: String)
}
