package unnamed

import android.content.Context
import java.io.File

/**
 * File places of the app. caller names the asking code in the log.
 */
object ImageScaler {
    private val logger = Logger.tag("FileUtil")

    /**
     * The directory dirName under the app's external files directory (its internal files directory
     * when there is no external storage), created when missing; null when it cannot be created.
     */
    @JvmStatic
    fun getDirPath(caller: String, context: Context, dirName: String): String? {
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        val dir = File(root, dirName)
        if (!dir.exists() && !dir.mkdirs()) {
            logger.log(6, "$caller : cannot create $dir")
            return null
        }
        return dir.absolutePath
    }

    /** See getDirPath. */
    @JvmStatic
    fun resolvePath(caller: String, context: Context, dirName: String): String? =
        getDirPath(caller, context, dirName)
}
