/*
 * Base fragment for camera capture screens that handles the camera permission result, back presses
 * and listing of the app's saved photos and videos. Subclasses supply the binding and the back
 * action, and onCreateView wires the back callback and returns the binding root. Results from
 * permissionLauncher go through onPermissionsResult, which either shows a snackbar leading to app
 * settings or calls onPermissionsGranted. getMediaList reads MediaStore on Android Q and later, or
 * a DCIM folder below Q, and both paths return items newest first.
 */
package unnamed

import android.Manifest
import android.content.ContentUris
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.LayoutRes
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import com.google.android.material.snackbar.Snackbar
import java.io.File

abstract class CaptureFragment<Binding : ViewBinding>(@LayoutRes val layoutId: Int) : Fragment() {

    /**
     * Must return a binding whose root is ready by the time onCreateView runs, since that root
     * becomes the fragment's view.
     */
    abstract fun getBinding(): Binding

    /**
     * 相册目录
     */
    val albumName: String by lazy {
        // Computed once, on first access, and needs an attached context. From Q on it is a
        // relative path such as DCIM/<appName>/ that loadMediaQ compares exactly, trailing slash
        // included, with each row's RELATIVE_PATH. Below Q it is an absolute path under the app's
        // own external DCIM files directory.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            "${Environment.DIRECTORY_DCIM}/${appName}/"
        } else {
            "${requireContext().getExternalFilesDir(Environment.DIRECTORY_DCIM)}/${appName}/"
        }
    }

    abstract fun onBackPressed()

    /**
     * 申请的返回
     */
    val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions()
    ) { result ->
        onPermissionsResult(result)
    }

    val requiredPermissions: List<String> =
        listOf(Manifest.permission.CAMERA)

    val appName: String
        get() = requireContext().getString(R.string.app_name).replace("\\s", "")

    private fun onPermissionsResult(result: Map<String, Boolean>) {
        // The first denied entry shows one indefinite snackbar and returns. That entry returns
        // even when there is no view. onPermissionsGranted is reached only when every entry is
        // granted or the map is empty.
        if (result.isNotEmpty()) {
            for (result in result) {
                if (!result.value) {
                    view?.let {
                        // Not all permissions were granted, show a snackbar that
                        // leads the user to the app settings
                        val permissions = "无权限"
                        // The snackbar stays until it is dismissed, and its OK action opens the
                        // app settings screen through openAppSettings.
                        Snackbar.make(it, permissions, Snackbar.LENGTH_INDEFINITE)
                            .setAction("OK") { openAppSettings(it) }
                            .show()
                    }
                    return
                }
            }
        }
        onPermissionsGranted()
    }

    /**
     * Empty by default. Subclasses override it to continue once no requested permission was
     * denied.
     */
    open fun onPermissionsGranted() {

    }

    private fun openAppSettings(view: View) {
        FragmentHelper.openAppSettings(this, false)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The callback is created enabled, so while the view exists back presses reach
        // onBackPressed unless an enabled callback added later takes them first.
        val callback = object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                onBackPressed()
            }
        }
        // Tying the callback to viewLifecycleOwner removes it when the view is destroyed, so a
        // recreated view does not stack a second one.
        requireActivity().onBackPressedDispatcher.addCallback(
            viewLifecycleOwner, callback
        )
        return getBinding().root
    }

    /**
     * True only when every entry in requiredPermissions, here just the camera, is currently
     * granted.
     */
    fun hasPermissions(): Boolean = requiredPermissions.all {
        ContextCompat.checkSelfPermission(requireContext(), it) == PackageManager.PERMISSION_GRANTED
    }


    /**
     * Sorts media items by date in descending order
     */
    class NewestFirstComparator : Comparator<MediaItem> {
        /**
         * The arguments are swapped so that larger dates come first. For example, dates 100 and
         * 200 give compare(100, 200) = 1, which places the 200 item ahead.
         */
        override fun compare(file1: MediaItem, file2: MediaItem): Int {
            return java.lang.Long.compare(file2.date, file1.date)
        }
    }

    /**
     * Sorts media items by date in descending order
     */
    class NewestFirstComparatorQ : Comparator<MediaItem> {
        override fun compare(file1: MediaItem, file2: MediaItem): Int {
            return java.lang.Long.compare(file2.date, file1.date)
        }
    }

    /**
     * Android Q is API 29. Either path returns an empty list when nothing matches.
     */
    fun getMediaList(): List<MediaItem> {
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            loadMediaQ()
        } else {
            loadLegacyMedia()
        }
    }

    fun loadLegacyMedia(): List<MediaItem> {
        val list = mutableListOf<MediaItem>()

        try {
            val filePath = Environment.getExternalStoragePublicDirectory(
                Environment.DIRECTORY_DCIM
            )

            val appFolder = File(filePath, appName)
            // listFiles returns null when the folder is missing or unreadable, which leaves the
            // list empty.
            appFolder.listFiles()?.forEach {
                // images and videos are acquired using FileProvider
                val authority = "${requireContext().applicationContext.packageName}.fileprovider"
                val fileUri = FileProvider.getUriForFile(requireContext(), authority, it)
                // Only the exact lowercase extension mp4 marks a video. Every other file,
                // including one ending in MP4, gets false.
                val video = it.extension == "mp4"
                val date = it.lastModified()
                list.add(MediaItem(fileUri, video, date))
            }

            // -- SORT BASED ON DATE
            if (list.size > 1) list.sortWith(NewestFirstComparator())
        } catch (t: Exception) {
            // The exception is logged and the items collected so far are returned, unsorted if the
            // failure came before the sort.
            Logger.e("Capture").v(6, "getMediaQMinus exception", t)
        }
        return list
    }

    fun loadMediaQ(): List<MediaItem> {
        val list = mutableListOf<MediaItem>()

        try {
            val applicationContext = requireContext().applicationContext
            val resolver = applicationContext.contentResolver

            // Only id, relative path and date taken are read. Rows are filtered in memory, not by
            // a selection clause.
            val projection: Array<String> = arrayOf(
                MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.RELATIVE_PATH,
                MediaStore.MediaColumns.DATE_TAKEN
            )

            // Name order shows only among equal dates: the final sort is stable, so ties keep
            // videos before images and names ascending.
            val sortOrder = "${MediaStore.MediaColumns.DISPLAY_NAME} ASC"

            // A null cursor skips this collection. use closes the cursor even when reading throws.
            resolver.query(
                MediaStore.Video.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                sortOrder
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                val relativePathColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)
                val dateTakenColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_TAKEN)
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val relativePath = cursor.getString(relativePathColumn)
                    val datetaken = cursor.getLong(dateTakenColumn)
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Video.Media.EXTERNAL_CONTENT_URI, id
                    )
                    val type = true
                    // Keeps only rows saved directly under albumName and ignores media in any
                    // other folder.
                    if (relativePath == albumName) {
                        list.add(MediaItem(uri, type, datetaken))
                    }
                }
            }
            // Images are read the same way after videos and appended to the same list, with the
            // video flag false.
            resolver.query(
                MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                projection,
                null,
                null,
                sortOrder
            )?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                val relativePathColumn =
                    cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)
                val dateTakenColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_TAKEN)
                while (cursor.moveToNext()) {
                    val id = cursor.getLong(idColumn)
                    val relativePath = cursor.getString(relativePathColumn)
                    val datetaken = cursor.getLong(dateTakenColumn)
                    val uri = ContentUris.withAppendedId(
                        MediaStore.Images.Media.EXTERNAL_CONTENT_URI, id
                    )
                    val type = false
                    if (relativePath == albumName) {
                        list.add(MediaItem(uri, type, datetaken))
                    }
                }
            }

            // Sort by time
            if (list.size > 1) list.sortWith(NewestFirstComparatorQ())
        } catch (t: Exception) {
            Logger.e("Capture").v(6, "getMediaQPlus exception", t)
        }
        return list
    }
}
