/*
 * onDeleteClick always gets a uuid, while the name given to onEditModeChanged may be null.
 */
package unnamed

/**
 * Told by the watch-face list when a face's delete button is clicked and when edit mode is turned
 * on or off (with the uuid selected at that moment).
 */
interface FaceListListener {
    fun onDeleteClick(uuid: String)
    fun onEditModeChanged(show: Boolean, name: String?)
}
