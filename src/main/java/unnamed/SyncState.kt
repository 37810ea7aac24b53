package unnamed

/**
 * State of one watch-face file operation on the watch (install, delete, custom background), as
 * passed to WatchFaceCallback and WatchFaceSync. A StateWithFlag or an ErrorResult ends the
 * operation.
 */
sealed class SyncState {

    /**
     * The transfer of filePath has started.
     */
    data class StartResult(val fileType: SyncFileType, val filePath: String, val flag: Boolean) : SyncState()

    data class ProgressResult(val progress: Float) : SyncState()

    /**
     * The operation on a file of fileType has ended; flag tells whether it succeeded.
     */
    data class StateWithFlag(val fileType: SyncFileType, val flag: Boolean) : SyncState()

    data class ErrorResult(val error: FaceException) : SyncState()

    companion object {
        @JvmStatic
        fun isCompleted(state: SyncState): Boolean = state is StateWithFlag || state is ErrorResult
    }
}
