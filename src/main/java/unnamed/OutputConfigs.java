/*
 * Wraps the camera2 OutputConfiguration constructor that takes a surface size and source class,
 * for an output whose Surface is supplied later.
 */
package unnamed;

import android.hardware.camera2.params.OutputConfiguration;
import android.util.Size;

import androidx.annotation.NonNull;

public final class OutputConfigs {

    public static OutputConfiguration newOutputConfiguration(@NonNull Size resolution, Class clazz) {
        return new OutputConfiguration(resolution, clazz);
    }
}
