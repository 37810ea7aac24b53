/*
 * Single-method callback for scan results; both the frame bitmap and the barcode list may be null.
 */
package unnamed

import android.graphics.Bitmap
import com.google.mlkit.vision.barcode.common.Barcode

/** Receives the barcodes [CameraManager] finds in a camera frame. */
interface ScanCallback {
    fun onScanResult(bitmap: Bitmap?, barcodes: MutableList<Barcode>?)
}
