/*
 * Declares a camera helper, built through its nested Factory, that is asked per camera id for
 * supported output sizes keyed by use-case config and for a SurfaceConfig built from a tag and a
 * size.
 */
package unnamed;

import android.content.Context;
import android.util.Size;

import androidx.camera.core.InitializationException;
import androidx.camera.core.impl.AttachedSurfaceInfo;
import androidx.camera.core.impl.SurfaceConfig;
import androidx.camera.core.impl.UseCaseConfig;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CaptureSessionFactory {

    interface Factory {
        /**
         * Creation can throw InitializationException, so callers must handle that failure before
         * they use a result.
         */
        CaptureSessionFactory create(Context context, Object service, Set<String> availableCameras)
                throws InitializationException;
    }

    Map<UseCaseConfig<?>, Size> getSupportedSizes(String cameraId, List<AttachedSurfaceInfo> outputSpec,List<UseCaseConfig<?>> keys);

    SurfaceConfig createConfig(String cameraId, int tag, Size size);
}
