package unnamed;

import android.content.Context;
import android.util.Size;

import java.util.List;
import java.util.Map;
import java.util.Set;

public interface CaptureSessionFactory {

    /**
     * create may throw CameraException instead of returning a factory.
     */
    interface Factory {
        CaptureSessionFactory create(Context context, Object service, Set<String> availableCameras)
                throws CameraException;
    }

    /**
     * Returns a size for each requested key for the given camera and output specs.
     */
    Map<Key<?>, Size> getSupportedSizes(String cameraId, List<OutputSpec> outputSpec,List<Key<?>> keys);

    CaptureSession createConfig(String cameraId, int tag, Size size);
}
