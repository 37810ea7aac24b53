/*
 * Sets a target rotation on a CameraX use-case config builder. When a rotation was already set and
 * differs from the new one by a quarter or three-quarter turn, it also swaps the width and height
 * of any target resolution so that it matches the new orientation. The casts require the builder
 * and its config to implement the ImageOutputConfig builder and config types.
 */
package unnamed;

import android.util.Size;

import androidx.annotation.NonNull;
import androidx.camera.core.impl.ImageOutputConfig;
import androidx.camera.core.impl.UseCaseConfig;
import androidx.camera.core.impl.utils.CameraOrientationUtil;

public final class RotationHelper {

    public static void applyRotation(@NonNull UseCaseConfig.Builder<?, ?, ?> useCase,
                              int newRotationDegrees) {
        ImageOutputConfig imageOutput = (ImageOutputConfig) useCase.getUseCaseConfig();
        // -1 is what comes back when no target rotation has been set, and both checks below treat
        // it as unset.
        int oldRotationDegrees = imageOutput.getTargetRotation(/*valueIfMissing=*/-1);
        // If the rotation values are different, update config and resolution.
        if (oldRotationDegrees == -1 || oldRotationDegrees != newRotationDegrees) {
            ((ImageOutputConfig.Builder) useCase).setTargetRotation(newRotationDegrees);
        }

        if (oldRotationDegrees != -1
                && newRotationDegrees != -1
                && oldRotationDegrees != newRotationDegrees) {
            // When the rotation changes by 90 or 270 degrees, swap the width and height of the
            // target resolution.
            int delta = Math.abs(CameraOrientationUtil.surfaceRotationToDegrees(oldRotationDegrees)
                    - CameraOrientationUtil.surfaceRotationToDegrees(newRotationDegrees));
            // Example: old Surface.ROTATION_0 maps to 0° and new ROTATION_90 to 90°, so delta is
            // 90 and 640x480 becomes 480x640. Going from 90° to 270° gives delta 180, and the
            // resolution is left as is.
            if (delta % 180 == 90) {
                Size resolution = imageOutput.getTargetResolution(null);
                if (resolution != null) {
                    ((ImageOutputConfig.Builder) useCase).setTargetResolution(new Size(resolution.getHeight(),
                            resolution.getWidth()));
                }
            }
        }
    }
}
