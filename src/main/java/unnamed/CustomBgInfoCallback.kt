/*
 * Builds a WatchInfo from a watch face file and the watch's custom background reply. It then
 * resumes the waiting coroutine with that WatchInfo, or with an exception carrying the error
 * message on failure.
 */
package unnamed

import cn.hutool.core.io.file.FileNameUtil
import com.jieli.jl_fatfs.model.FatFile
import com.jieli.jl_rcsp.interfaces.watch.OnWatchOpCallback
import com.jieli.jl_rcsp.model.base.BaseError
import com.mivira.sdk.bean.face.WatchInfo
import kotlinx.coroutines.CancellableContinuation
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal class CustomBgInfoCallback(
    private val task: WatchListSyncTask,
    private val versionInfo: String,
    private val file: FatFile,
    private val continuation: CancellableContinuation<WatchInfo>
) : OnWatchOpCallback<String> {

    override fun onSuccess(customWatchBgInfo: String?) {
        task.tag.log(3, "背景文件信息 : $customWatchBgInfo")
        // A null reply or the text "null" gives an empty path; otherwise the path is "/" plus the
        // upper-cased bare file name.
        val bgName = if (customWatchBgInfo == null || customWatchBgInfo.equals("null", ignoreCase = true)) {
            ""
        } else {
            "/" + FileNameUtil.getName(customWatchBgInfo).uppercase()
        }
        var version = versionInfo
        var uuid = ""

        // For "1.2,abc", version becomes "1.2" and uuid "abc"; any text after a second comma is
        // dropped.
        if (versionInfo.contains(",")) {
            val idx = versionInfo.split(",")
            version = idx.getOrNull(0) ?: version
            uuid = idx.getOrNull(1) ?: ""
        }
        val watchInfo = WatchInfo()
            .setName(file.name)
            .setWatchFile(file)
            .setVersion(version)
            .setUuid(uuid)
            .setSize(file.size * 4 * 1024)
            .setStatus(2)
            .setCustomBgFatPath(bgName)
        // Skips the resume once the continuation is already completed or cancelled.
        if (!continuation.isCompleted) {
            continuation.resume(watchInfo)
        }
    }

    override fun onFailed(error: BaseError?) {
        if (!continuation.isCompleted) {
            continuation.resumeWithException(Exception(error?.message ?: ""))
        }
    }
}
