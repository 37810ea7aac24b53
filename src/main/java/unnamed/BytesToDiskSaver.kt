/*
 * Declares only the saver's input: a packet of JPEG bytes and the output options naming the target
 * file, both supplied by subclasses.
 */
package unnamed

import androidx.camera.core.ImageCapture
import androidx.camera.core.processing.Packet

/**
 * Saves captured JPEG bytes to the file an [ImageCapture.OutputFileOptions] names; [In] is its input.
 */
abstract class BytesToDiskSaver {

    /**
     * The bytes to save and the options of the file they go to ([CaptureInput]).
     */
    abstract class In {
        abstract fun getPacket(): Packet<ByteArray>

        abstract fun getOutputFileOptions(): ImageCapture.OutputFileOptions
    }
}
