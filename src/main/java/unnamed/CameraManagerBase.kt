/*
 * Gets the system CameraManager from the context at construction and leaves characteristic lookup
 * and camera opening to subclasses.
 */
package unnamed

import android.content.Context
import android.hardware.camera2.CameraCharacteristics
import android.hardware.camera2.CameraDevice
import android.hardware.camera2.CameraManager
import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat
import java.util.concurrent.Executor

/**
 * Holds the system camera manager; subclasses ([CameraWrapper]) reach the cameras through it.
 */
abstract class CameraManagerBase(context: Context) {

    @JvmField
    protected val cameraManager: CameraManager =
        context.getSystemService(Context.CAMERA_SERVICE) as CameraManager

    @Throws(CameraAccessExceptionCompat::class)
    abstract fun getCameraCharacteristics(cameraId: String): CameraCharacteristics

    @Throws(CameraAccessExceptionCompat::class)
    abstract fun openCamera(cameraId: String, executor: Executor, callback: CameraDevice.StateCallback)
}
