package unnamed;

import android.view.Surface;

import androidx.annotation.NonNull;
import androidx.camera.core.j;

import java.util.concurrent.Executor;

/**
 * An image reader that hands out its images as {@link j}.
 */
public interface ImageReader {
    j acquireImage();

    void close();

    int getMaxImages();

    j acquireLatestImage();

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
     * Callback when a {@link j} becomes available from the {@link ImageReader}.
     */
    interface OnImageAvailableListener {
        /**
         * Receives the reader itself. The listener then acquires the image from it.
         */
        void onImageAvailable(@NonNull ImageReader imageReader);
    }
}
