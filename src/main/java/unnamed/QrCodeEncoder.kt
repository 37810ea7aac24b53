/*
 * Turns text into a QR bitmap. zxing encodes the text into a bit matrix. Each cell becomes one
 * ARGB pixel in the chosen colours. An optional logo is then scaled into a centred square.
 */
package unnamed

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.qrcode.QRCodeWriter
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel

/**
 * Draws a QR code with zxing: a size x size bitmap of foreground modules on the background
 * color, margin in modules around it, at the given error correction level ("L", "M", "Q", "H").
 */
object QrCodeEncoder {

    /**
     * @param characterSet the charset the content is encoded with, zxing's default when null
     * @param logo drawn in the middle, a fifth of the code's side, when given
     */
    fun createQrCode(
        content: String,
        size: Int,
        margin: Int,
        foregroundColor: Int,
        backgroundColor: Int,
        errorCorrectionLevel: String,
        characterSet: String?,
        logo: Bitmap?
    ): Bitmap {
        // ErrorCorrectionLevel.valueOf throws IllegalArgumentException for any name other than
        // exactly L, M, Q or H; case matters.
        val hints = mutableMapOf<EncodeHintType, Any>(
            EncodeHintType.MARGIN to margin,
            EncodeHintType.ERROR_CORRECTION to ErrorCorrectionLevel.valueOf(errorCorrectionLevel)
        )
        if (characterSet != null) {
            hints[EncodeHintType.CHARACTER_SET] = characterSet
        }
        // zxing returns a matrix at least size x size and grows it when the code needs more room,
        // so the bitmap uses the matrix's own width and height.
        val matrix = QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, size, size, hints)
        val width = matrix.width
        val height = matrix.height
        val pixels = IntArray(width * height)
        for (y in 0 until height) {
            for (x in 0 until width) {
                // Pixel (x, y) goes at y * width + x, the row-major layout that setPixels reads
                // with stride width.
                pixels[y * width + x] = if (matrix.get(x, y)) foregroundColor else backgroundColor
            }
        }
        val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height)
        if (logo != null) {
            // For example, a 500-pixel code gets a 100-pixel logo at left = top = 200. A null
            // source rect scales the whole logo into that square, whatever its aspect ratio.
            val logoSide = width / 5
            val left = (width - logoSide) / 2
            val top = (height - logoSide) / 2
            Canvas(bitmap).drawBitmap(logo, null, Rect(left, top, left + logoSide, top + logoSide), null)
        }
        return bitmap
    }
}
