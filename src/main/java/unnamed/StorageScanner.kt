/*
 * Lists the top level of the album folder and passes every entry's absolute path to
 * MediaScannerConnection in one call.
 */
package unnamed

import android.content.Context
import android.media.MediaScannerConnection
import android.os.Environment
import java.io.File

/**
 * Once storage access is granted, hands the files of the app's album (DCIM/<app name>) to the media
 * scanner, so photos saved before the grant show up in MediaStore.
 */
object StorageScanner {

    fun scanStorage(context: Context) {
        val appName = context.getString(R.string.app_name).replace("\\s", "")
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), appName)
        // listFiles gives null when the folder is missing, is not a directory or cannot be read,
        // which ends the scan; subfolders are not entered.
        val paths = folder.listFiles()?.map { it.absolutePath }?.toTypedArray() ?: return
        if (paths.isEmpty()) return
        MediaScannerConnection.scanFile(context, paths, null, null)
    }
}
