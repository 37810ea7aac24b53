package unnamed;

import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.camera.core.ImageProxy;

import java.util.concurrent.Executor;

/**
 * An image reader that hands out its images as {@link ImageProxy}.
 */
public interface ImageReader {
    ImageProxy acquireImage();

    void close();

    int getMaxImages();

    ImageProxy acquireLatestImage();

    void clearPending();

    /**
     * Both the listener and the executor must be non-null.
     */
    void setImageListener(@NonNull OnImageAvailableListener listener,
            @NonNull Executor executor);

    @NonNull
    Surface getSurface();

    int getWidth();

    int getHeight();

    int getImageFormat();

    /**
     * Callback when a {@link ImageProxy} becomes available from the {@link ImageReader}.
     */
    interface OnImageAvailableListener {
        /**
         * Receives the reader itself. The listener then acquires the image from it.
         */
        void onImageAvailable(@NonNull ImageReader imageReader);
    }
}
