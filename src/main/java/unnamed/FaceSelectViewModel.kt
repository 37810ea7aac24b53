/*
 * One LiveData carries the face and message as a pair, or null once cleared.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.mivira.sdk.bean.face.WatchFace

/**
 * Activity-scoped holder for the face whose install was refused (no space), with the message to
 * show; the face list screen observes it and offers the install chooser.
 */
class FaceSelectViewModel : ViewModel() {
    val faceEvent = MutableLiveData<Pair<WatchFace?, String?>?>()

    /**
     * Publishes a face and its message; two nulls clear the event once it has been handled.
     */
    fun setFace(face: WatchFace?, message: String?) {
        // setFace(face, null) still publishes Pair(face, null); only two nulls clear the event.
        // setValue must run on the main thread.
        faceEvent.value = if (face == null && message == null) null else Pair(face, message)
    }
}
