/*
 * Binds a back-camera preview and an image-analysis use case to the activity's lifecycle once the
 * camera provider is ready. Analysis runs on one background thread, and the volatile scanning
 * flag, switched by startScan and stopScan, decides whether each frame goes to the ML Kit scanner
 * or is closed at once. release is final: it shuts down the executor and closes the scanner, so
 * scanning again needs a new instance from getInstance, which never reuses one.
 */
package unnamed

import android.Manifest
import android.content.pm.PackageManager
import androidx.camera.core.CameraSelector
import androidx.camera.core.ImageAnalysis
import androidx.camera.core.ImageProxy
import androidx.camera.core.Preview
import androidx.camera.lifecycle.ProcessCameraProvider
import androidx.camera.view.PreviewView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import java.util.concurrent.Executors

/**
 * Camera of the QR scan screen: shows the back camera in a [PreviewView] (CameraX, bound to the
 * activity's lifecycle) and, while scanning, reads barcodes from the frames with ML Kit and hands
 * them to the [ScanCallback].
 */
class CameraManager private constructor(
    private val activity: FragmentActivity,
    private val previewView: PreviewView
) {
    private var scanConfig: ScanConfig? = null
    private var scanCallback: ScanCallback? = null
    private var cameraProvider: ProcessCameraProvider? = null
    private val analysisExecutor = Executors.newSingleThreadExecutor()
    private val scanner = BarcodeScanning.getClient(
        BarcodeScannerOptions.Builder().setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build()
    )

    /**
     * Written on the main thread and read on the analysis thread, so it must stay volatile.
     */
    @Volatile
    private var scanning = false

    fun setScanConfig(config: ScanConfig) {
        scanConfig = config
    }

    fun setScanCallback(callback: ScanCallback) {
        scanCallback = callback
    }

    fun startPreview() {
        // Without the camera permission the camera can't be opened: no preview and no frames.
        if (ContextCompat.checkSelfPermission(activity, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) return
        val future = ProcessCameraProvider.getInstance(activity)
        // The provider arrives asynchronously; binding happens in this listener on the main
        // executor.
        future.addListener({
            val provider = future.get()
            cameraProvider = provider
            val preview = Preview.Builder().build()
            preview.setSurfaceProvider(previewView.surfaceProvider)
            val analysis = ImageAnalysis.Builder()
                .setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST)
                .build()
            analysis.setAnalyzer(analysisExecutor) { proxy -> analyze(proxy) }
            // Unbinding first lets startPreview run again without the old use cases staying bound
            // alongside the new ones.
            provider.unbindAll()
            provider.bindToLifecycle(activity, CameraSelector.DEFAULT_BACK_CAMERA, preview, analysis)
        }, ContextCompat.getMainExecutor(activity))
    }

    fun startScan() {
        scanning = true
    }

    fun stopScan() {
        scanning = false
    }

    /** Stops scanning, unbinds the camera and closes the barcode scanner. */
    fun release() {
        scanning = false
        cameraProvider?.unbindAll()
        cameraProvider = null
        scanner.close()
        analysisExecutor.shutdown()
    }

    private fun analyze(proxy: ImageProxy) {
        val mediaImage = proxy.image
        // Frames are dropped while not scanning; each frame is closed once ML Kit is done with it.
        if (!scanning || mediaImage == null) {
            proxy.close()
            return
        }
        // The rotation is passed on so ML Kit can read barcodes in frames that the sensor delivers
        // turned.
        val image = InputImage.fromMediaImage(mediaImage, proxy.imageInfo.rotationDegrees)
        // scanning is checked again when results arrive, because stopScan may run while ML Kit is
        // working. The frame is closed after success or failure, and CameraX gives the analyzer no
        // new frame until it is.
        scanner.process(image)
            .addOnSuccessListener { barcodes ->
                // Only frames with a barcode are reported; the frame itself is not kept.
                if (scanning && barcodes.isNotEmpty()) scanCallback?.onScanResult(null, barcodes)
            }
            .addOnCompleteListener { proxy.close() }
    }

    companion object {
        /** A new manager for the given preview view; release it with the view. */
        @JvmStatic
        fun getInstance(activity: FragmentActivity, previewView: PreviewView): CameraManager =
            CameraManager(activity, previewView)
    }
}
