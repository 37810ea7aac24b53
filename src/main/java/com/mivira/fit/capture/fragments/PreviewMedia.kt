package com.mivira.fit.capture.fragments

import android.Manifest
import android.content.ContentUris
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.ContextCompat
import androidx.core.content.FileProvider
import androidx.fragment.app.Fragment
import java.io.File
import unnamed.MediaItem
import unnamed.R

/**
 * The album can be previewed once the camera permission (the one the capture screen asks for) is granted.
 */
fun Fragment.canShowPreview(): Boolean =
    ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED

/**
 * The photos and videos of the app's album (DCIM/<app name>), newest first.
 */
fun Fragment.previewItems(): List<MediaItem> {
    val context = requireContext().applicationContext
    val appName = context.getString(R.string.app_name).replace("\\s", "")
    val list = mutableListOf<MediaItem>()
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
        val albumName = "${Environment.DIRECTORY_DCIM}/${appName}/"
        val projection = arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATE_TAKEN)
        val selection = "${MediaStore.MediaColumns.RELATIVE_PATH} = ?"
        for ((contentUri, video) in listOf(
            MediaStore.Video.Media.EXTERNAL_CONTENT_URI to true,
            MediaStore.Images.Media.EXTERNAL_CONTENT_URI to false
        )) {
            context.contentResolver.query(contentUri, projection, selection, arrayOf(albumName), null)?.use { cursor ->
                val idColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns._ID)
                val dateColumn = cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.DATE_TAKEN)
                while (cursor.moveToNext()) {
                    val uri: Uri = ContentUris.withAppendedId(contentUri, cursor.getLong(idColumn))
                    list.add(MediaItem(uri, video, cursor.getLong(dateColumn)))
                }
            }
        }
    } else {
        val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), appName)
        val authority = "${context.packageName}.fileprovider"
        folder.listFiles()?.forEach {
            list.add(MediaItem(FileProvider.getUriForFile(context, authority, it), it.extension == "mp4", it.lastModified()))
        }
    }
    list.sortByDescending { it.date }
    return list
}
