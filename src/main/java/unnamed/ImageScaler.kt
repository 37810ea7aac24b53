/*
 * Finds or creates app directories and writes scaled JPEG copies of images. getDirPath prefers
 * external files storage and falls back to internal storage, and resolvePath only delegates to it.
 * scaleAndSave decodes, scales and compresses into the cache directory, then recycles both
 * bitmaps, so callers get back a path and never a bitmap.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import java.io.File
import java.io.FileOutputStream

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
        // getExternalFilesDir gives null when shared storage is unavailable.
        val root = context.getExternalFilesDir(null) ?: context.filesDir
        val dir = File(root, dirName)
        // An existing directory is reused; if one cannot be created, the failure is logged and
        // null is returned.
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

    /**
     * The image at path scaled to width x height and saved as a JPEG of the given quality in the
     * app's cache directory, under the source file name; the new path, or null on failure.
     */
    @JvmStatic
    fun scaleAndSave(path: String, width: Int, height: Int, quality: Int): String? {
        val source = BitmapFactory.decodeFile(path)
        if (source == null) {
            logger.log(6, "scaleAndSave : cannot decode $path")
            return null
        }
        val scaled = Bitmap.createScaledBitmap(source, width, height, true)
        // The copy keeps the source file name, so two sources with the same name end up as one
        // copy.
        val target = File(AppHolder.getAppContext().cacheDir, File(path).name)
        return try {
            val written = FileOutputStream(target).use { out ->
                scaled.compress(Bitmap.CompressFormat.JPEG, quality, out)
            }
            if (written) target.absolutePath else null
        } catch (e: Exception) {
            logger.log(6, "scaleAndSave : cannot write $target : $e")
            null
        } finally {
            // createScaledBitmap may return the source itself, and the identity check stops that
            // bitmap being recycled twice.
            if (scaled !== source) scaled.recycle()
            source.recycle()
        }
    }
}
