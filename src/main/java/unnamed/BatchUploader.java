/*
 * Takes a list of UploadRecord and returns a ListenableFuture<Void>; also declares start and stop.
 */
package unnamed;

import com.google.common.util.concurrent.ListenableFuture;

import java.util.List;

public interface BatchUploader {
    ListenableFuture<Void> uploadBatch(List<UploadRecord> batch);
    void start();
    void stop();
}
