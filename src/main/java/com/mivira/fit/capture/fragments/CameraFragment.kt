/*
 * startCamera binds a preview and an ImageCapture use case to the view's lifecycle once the camera
 * provider is ready. The shutter handler is registered only between onResume and onPause, and
 * calls takePhoto for each command. takePhoto saves a JPEG named by the current time and toasts
 * success or failure. From API level Q it saves through MediaStore, and before that as a file
 * under DCIM. The view binding is created on demand and dropped when the view is destroyed.
 */
package com.mivira.fit.capture.fragments

import android.bluetooth.BluetoothDevice
import android.content.ContentValues
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.provider.MediaStore
import android.view.View
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageCapture
import androidx.camera.core.ImageCaptureException
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.core.content.ContextCompat
import androidx.navigation.fragment.findNavController
import com.jieli.jl_rcsp.model.command.custom.CustomCmd
import java.io.File
import unnamed.CaptureFragment
import unnamed.CustomCmdDispatcher
import unnamed.FragmentCameraBinding
import unnamed.Logger
import unnamed.PhotoCommandHandler
import unnamed.R
import unnamed.ToastUtils

/**
 * The remote camera, first page of the capture graph: shows the back camera (after asking for the
 * camera permission) and takes a photo each time the watch's shutter (FF 03) arrives, saving it in
 * the app's album where [getMediaList] reads; the album button opens [PreviewFragment].
 */
class CameraFragment : CaptureFragment<FragmentCameraBinding>(R.layout.fragment_camera) {

    /**
     * Set by getBinding and cleared in onDestroyView, so a call after that inflates a new binding
     * that is not attached to anything.
     */
    private var binding: FragmentCameraBinding? = null
    /**
     * Replaced on each startCamera; while it is null, takePhoto does nothing.
     */
    private var imageCapture: ImageCapture? = null

    /** The watch's shutter, taken while this page shows (CameraCmdReceiver answers the watch). */
    private val shutter = object : PhotoCommandHandler() {
        override fun onCommand(device: BluetoothDevice, customCmd: CustomCmd) {
            takePhoto()
        }
    }

    override fun getBinding(): FragmentCameraBinding =
        binding ?: FragmentCameraBinding.inflate(layoutInflater, null).also { binding = it }

    override fun onBackPressed() {
        // Back finishes the whole activity rather than returning to an earlier page.
        requireActivity().finish()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        getBinding().btnBack.setOnClickListener { onBackPressed() }
        getBinding().btnGallery.setOnClickListener { findNavController().navigate(R.id.action_camera_to_preview) }
        // startCamera runs here when permission is already held, and otherwise from
        // onPermissionsGranted once the request succeeds.
        if (hasPermissions()) startCamera() else permissionLauncher.launch(requiredPermissions.toTypedArray())
    }

    /** CaptureFragment calls it once every permission asked for is granted. */
    override fun onPermissionsGranted() {
        startCamera()
    }

    override fun onResume() {
        super.onResume()
        // Because the handler is registered only while resumed, a shutter that arrives while the
        // album is shown or the app is in the background takes no photo.
        CustomCmdDispatcher.registerReceiver(shutter)
    }

    override fun onPause() {
        CustomCmdDispatcher.unregisterReceiver(shutter)
        super.onPause()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    private fun startCamera() {
        val context = requireContext()
        val capture = ImageCapture.Builder().build()
        imageCapture = capture
        val future = ProcessCameraProvider.getInstance(context)
        future.addListener({
            // The view may be gone by the time the provider is ready; then nothing is bound.
            val finder = binding?.viewFinder ?: return@addListener
            try {
                val preview = Preview.Builder().build()
                preview.setSurfaceProvider(finder.surfaceProvider)
                val provider = future.get()
                // Unbinding first keeps a second startCamera from binding the back camera twice.
                provider.unbindAll()
                provider.bindToLifecycle(viewLifecycleOwner, CameraSelector.DEFAULT_BACK_CAMERA, preview, capture)
            } catch (e: Exception) {
                // No usable camera: the page stays, and a shutter then reports why no photo was taken.
                Logger.tag("Capture").log(6, "相机启动失败 : $e")
            }
        }, ContextCompat.getMainExecutor(context))
    }

    private fun takePhoto() {
        val capture = imageCapture ?: return
        // The application context keeps the save callback's toasts working even after this
        // fragment is detached, where requireContext would throw.
        val context = requireContext().applicationContext
        val name = "IMG_${System.currentTimeMillis()}.jpg"
        val options = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            val values = ContentValues().apply {
                put(MediaStore.MediaColumns.DISPLAY_NAME, name)
                put(MediaStore.MediaColumns.MIME_TYPE, "image/jpeg")
                // On these versions the photo goes under albumName in shared storage; older
                // versions write a file directly into DCIM under appName.
                put(MediaStore.MediaColumns.RELATIVE_PATH, albumName)
            }
            ImageCapture.OutputFileOptions.Builder(context.contentResolver, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values).build()
        } else {
            val folder = File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), appName).apply { mkdirs() }
            ImageCapture.OutputFileOptions.Builder(File(folder, name)).build()
        }
        capture.takePicture(options, ContextCompat.getMainExecutor(context), object : ImageCapture.OnImageSavedCallback {
            override fun onImageSaved(outputFileResults: ImageCapture.OutputFileResults) {
                ToastUtils.showToast(context, R.string.camera_photo_saved)
            }

            override fun onError(exception: ImageCaptureException) {
                // A capture that was never bound to a camera also ends here, and its message shows
                // in the toast.
                ToastUtils.showToast(context, context.getString(R.string.camera_photo_failed, exception.message))
            }
        })
    }
}
