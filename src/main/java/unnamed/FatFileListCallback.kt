/*
 * Bridges the watch's file-list callback to a suspended coroutine. Success resumes with the list,
 * or an empty list when it is null. Failure resumes with a BaseErrorException, using a new
 * BaseError when none is given.
 */
package unnamed

import com.jieli.jl_fatfs.model.FatFile
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback
import com.jieli.jl_rcsp.model.base.BaseError
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class FatFileListCallback(
    private val continuation: CancellableContinuation<java.util.ArrayList<FatFile>>
) : OnWatchOpCallback<java.util.ArrayList<FatFile>> {
    override fun onSuccess(message: java.util.ArrayList<FatFile>?) {
        // A continuation that is already completed or cancelled is left alone.
        if (!continuation.isCompleted) {
            continuation.resume(message ?: arrayListOf())
        }
    }

    override fun onFailed(error: BaseError?) {
        if (!continuation.isCompleted) {
            continuation.resumeWithException(BaseErrorException(error ?: BaseError()))
        }
    }
}
