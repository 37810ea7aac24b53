/*
 * Callback that receives a path on success or an error message on failure.
 */
package unnamed

interface WatchFaceCache {
    fun onSuccess(path: String)
    fun onFailure(err: String)
}
