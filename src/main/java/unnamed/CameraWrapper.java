/*
 * Forwards characteristic lookups and camera opening to the cameraManager inherited from
 * CameraManagerBase. Any CameraAccessException is rethrown as AndroidX
 * CameraAccessExceptionCompat, so callers handle a single checked exception type.
 */
package unnamed;

import android.content.Context;
import android.hardware.camera2.CameraAccessException;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraDevice;

import androidx.camera.camera2.internal.compat.CameraAccessExceptionCompat;

import java.util.concurrent.Executor;

public class CameraWrapper extends CameraManagerBase {
    public CameraWrapper(Context context) {
        super(context);
    }

    @Override
    public CameraCharacteristics getCameraCharacteristics(String cameraId)
            throws CameraAccessExceptionCompat {
        try {
            return cameraManager.getCameraCharacteristics(cameraId);
        } catch (CameraAccessException e) {
            // The conversion happens at the method boundary; other exception types pass through
            // unchanged.
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }

    @Override
    public void openCamera(String cameraId, Executor executor, CameraDevice.StateCallback callback)
            throws CameraAccessExceptionCompat {
        try {
            // This is the executor overload of the platform openCamera, so the callback's state
            // changes are delivered on the given executor.
            cameraManager.openCamera(cameraId, executor, callback);
        } catch (CameraAccessException e) {
            throw CameraAccessExceptionCompat.toCameraAccessExceptionCompat(e);
        }
    }
}
