/*
 * Resumes a suspended coroutine with the watch face message text after logging it through the
 * owning task's tag; a null reply becomes empty text. Failure resumes with an exception holding
 * the error message, or empty text. A continuation that is already completed is left untouched.
 */
package unnamed

import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback
import com.jieli.jl_rcsp.model.base.BaseError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class WatchMessageCallback(
    private val task: WatchListSyncTask,
    private val continuation: CancellableContinuation<String>
) : OnWatchOpCallback<String> {

    override fun onSuccess(watchMessage: String?) {
        val message = watchMessage ?: ""
        task.tag.log(3, "表盘文件信息 : $message")
        if (!continuation.isCompleted) {
            continuation.resume(message)
        }
    }

    override fun onFailed(error: BaseError?) {
        if (!continuation.isCompleted) {
            continuation.resumeWithException(Exception(error?.message ?: ""))
        }
    }
}
