/*
 * Generates QR bitmaps and decodes barcodes from images. generateQrCode hands the text to
 * QrCodeEncoder and turns failures into null. decodeImage loads a bitmap on the IO dispatcher,
 * runs an ML Kit scanner for all formats, and resumes its suspended caller from the scanner's
 * success or failure callback.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Color
import android.net.Uri
import android.util.Log
import com.google.mlkit.vision.barcode.BarcodeScannerOptions
import com.google.mlkit.vision.barcode.BarcodeScanning
import com.google.mlkit.vision.barcode.common.Barcode
import com.google.mlkit.vision.common.InputImage
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

object QrCodeUtil {

    /**
     * 生成一个二维码
     */
    fun generateQrCode(msg: String?, size: Int): Bitmap? {
        // Null or empty text, or a size of zero or less, returns null without encoding.
        if (msg.isNullOrEmpty() || size <= 0) {
            return null
        }
        var bitmap: Bitmap? = null
        try {
            // Any exception from the encoder is logged with the inputs and leaves the result null.
            bitmap = QrCodeEncoder.createQrCode(msg, size, 0, Color.BLACK, Color.WHITE, "L", null, null)
        } catch (e: Exception) {
            Logger.tag("ThirdApp").log(Log.ERROR, "generateQrCode : $msg : $size : ${e.message}")
        }
        return bitmap
    }

    /**
     * 解码一张图
     */
    suspend fun decodeImage(context: Context, uri: Uri): String? {
        return withContext(Dispatchers.IO) {
            suspendCancellableCoroutine { continuation ->
                continuation.invokeOnCancellation {
                    Logger.tag("ThirdApp").log(Log.ERROR, "取消解析图片")
                }
                // A URI that yields no bitmap fails the call with RuntimeException before any
                // scanning starts.
                val decodeAbleBitmap: Bitmap? = BitmapUtils.loadBitmap(context, uri)
                if (decodeAbleBitmap == null) {
                    Logger.tag("ThirdApp").log(Log.ERROR, "decodeAbleBitmap is null")
                    continuation.resumeWithException(RuntimeException("decodeAbleBitmap is null"))
                    return@suspendCancellableCoroutine
                }
                val image = InputImage.fromBitmap(decodeAbleBitmap, 0)
                //barcodeScanner
                val options = BarcodeScannerOptions.Builder()
                    .setBarcodeFormats(Barcode.FORMAT_ALL_FORMATS).build()

                val scanner = BarcodeScanning.getClient(options)
                scanner.process(image)
                    .addOnSuccessListener { barcodes: MutableList<Barcode> ->
                        Logger.tag("ThirdApp").log(Log.DEBUG, "barcodes.size = ${barcodes.size}")
                        // An empty result list is treated as failure, so callers see an exception
                        // rather than null.
                        if (barcodes.size == 0) {
                            continuation.resumeWithException(RuntimeException("未找到二维码或者条形码"))
                            return@addOnSuccessListener
                        }
                        val values = mutableListOf<String>()
                        for (barcode in barcodes) {
                            // Barcodes without a displayValue are skipped; if every one lacks it,
                            // values stays empty and the call resumes with null.
                            val rawValue = barcode.displayValue ?: continue
                            Logger.tag("ThirdApp").log(Log.DEBUG, "decode value = $rawValue")
                            values.add(rawValue)
                        }
                        // Only the first decoded value is returned; with two readable codes, the
                        // caller gets the first one's text.
                        continuation.resume(values.getOrNull(0))
                    }
                    .addOnFailureListener { exception: java.lang.Exception ->
                        Logger.tag("ThirdApp").log(Log.ERROR, "decodeImage onFailure : $exception")
                        // Scanner failures reach the caller as the original exception.
                        continuation.resumeWithException(exception)
                    }
                // The block returns without resuming; the coroutine stays suspended until a
                // listener resumes it or it is cancelled.
                return@suspendCancellableCoroutine
            }

        }
    }
}
