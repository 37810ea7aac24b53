/*
 * Shows a photo-source dialog, launches the camera preview or the content picker, writes the
 * result to a new cache file and passes its path on. The dialog is kept in a field while it is
 * shown and dropped when dismissed, so each pick after a choice builds a fresh one.
 */
package unnamed

import android.graphics.Bitmap
import android.net.Uri
import androidx.activity.result.contract.ActivityResultContracts
import androidx.fragment.app.Fragment
import com.jieli.healthaide.ui.widget.ChoosePhotoDialog
import java.io.File
import java.io.FileOutputStream

/**
 * Lets the user choose a new avatar (camera or album, through ChoosePhotoDialog) for a fragment
 * and hands the picture, saved as a JPEG file in the cache, to onPicked. Must be created while
 * the fragment is constructed (it registers activity-result launchers).
 */
class AvatarPicker(private val fragment: Fragment, private val onPicked: (String) -> kotlin.Unit) {

    /**
     * A null uri, when the user backs out, ends the pick without calling onPicked.
     */
    private val albumLauncher = fragment.registerForActivityResult(ActivityResultContracts.GetContent()) { uri ->
        uri?.let { saveUri(it) }
    }

    /**
     * Returns a thumbnail bitmap rather than a full-size photo; it is null when the camera is
     * cancelled.
     */
    private val cameraLauncher = fragment.registerForActivityResult(ActivityResultContracts.TakePicturePreview()) { bitmap ->
        bitmap?.let { saveBitmap(it) }
    }

    private var dialog: ChoosePhotoDialog? = null

    fun pick() {
        // Does nothing when the fragment is detached, because the dialog needs its child fragment
        // manager.
        if (!fragment.isAdded) return
        val photoDialog = dialog ?: ChoosePhotoDialog().also {
            it.setOnChoosePhotoListener(object : ChoosePhotoDialog.OnChoosePhotoListener {
                override fun onTakePhoto() {
                    dismiss()
                    cameraLauncher.launch(null)
                }

                override fun onSelectFromAlbum() {
                    dismiss()
                    albumLauncher.launch("image/*")
                }

                override fun onCancel() = dismiss()
            })
            dialog = it
        }
        // Keeps the dialog from being shown twice when pick is called while it is already up.
        if (!photoDialog.isShow) photoDialog.show(fragment.childFragmentManager, ChoosePhotoDialog::class.java.simpleName)
    }

    private fun dismiss() {
        dialog?.let { if (it.isShow) it.dismiss() }
        dialog = null
    }

    /**
     * Each save gets a new name from the current time, so an earlier avatar file is not
     * overwritten.
     */
    private fun avatarFile(): File = File(fragment.requireContext().cacheDir, "avatar_${System.currentTimeMillis()}.jpg")

    private fun saveUri(uri: Uri) {
        val file = avatarFile()
        try {
            // A null stream from the resolver returns before onPicked, so no path is reported and
            // no file is opened.
            fragment.requireContext().contentResolver.openInputStream(uri)?.use { input ->
                FileOutputStream(file).use { output -> input.copyTo(output) }
            } ?: return
            onPicked(file.absolutePath)
        } catch (e: Exception) {
            // Any read or write failure is only logged, at level 6 (Log.ERROR), and onPicked is
            // not called.
            Logger.tag("Avatar").log(6, "save picked avatar failed : $e")
        }
    }

    private fun saveBitmap(bitmap: Bitmap) {
        val file = avatarFile()
        try {
            // Compressed as JPEG at quality 90; onPicked runs only after the stream has been
            // closed.
            FileOutputStream(file).use { bitmap.compress(Bitmap.CompressFormat.JPEG, 90, it) }
            onPicked(file.absolutePath)
        } catch (e: Exception) {
            Logger.tag("Avatar").log(6, "save avatar photo failed : $e")
        }
    }
}
