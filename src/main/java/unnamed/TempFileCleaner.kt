/*
 * Deletes a file by path. A null, empty or absent path returns silently, with nothing logged.
 */
package unnamed

import java.io.File

/**
 * Deletes a temporary file left by the watch-face install (downloads, encoded backgrounds); the
 * reason is only logged.
 */
object TempFileCleaner {
    private val logger = Logger.tag("TempFile")

    fun clean(path: String?, reason: String) {
        if (path.isNullOrEmpty()) return
        val file = File(path)
        if (!file.exists()) return
        // A failed delete does not throw; its false result only appears in the log.
        val deleted = file.delete()
        logger.log(3, "删除$reason : $path, deleted = $deleted")
    }
}
