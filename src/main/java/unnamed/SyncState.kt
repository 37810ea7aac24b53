/*
 * Data classes give each event value equality and a readable toString. Because the class is
 * sealed, all four subclasses are declared here, so a when over WatchOpEvent can cover every case.
 */
package unnamed

/**
 * State of one watch-face file operation on the watch (install, delete, custom background), as
 * passed to WatchFaceCallback and WatchFaceSync. A FaceFileResult or an ErrorResult ends the
 * operation.
 */
sealed class WatchOpEvent {

    /**
     * The transfer of filePath has started.
     */
    data class StartResult(val fileType: FileType, val filePath: String, val flag: Boolean) : WatchOpEvent()

    data class ProgressResult(val progress: Float) : WatchOpEvent()

    /**
     * The operation on a file of fileType has ended; success tells whether it succeeded.
     */
    data class FaceFileResult(val fileType: FileType, val success: Boolean) : WatchOpEvent()

    data class ErrorResult(val failure: InstallEvent) : WatchOpEvent()

    companion object {
        /**
         * True for the two ending events; StartResult and ProgressResult give false.
         */
        @JvmStatic
        fun isCompleted(state: WatchOpEvent): Boolean = state is FaceFileResult || state is ErrorResult
    }
}
