/*
 * Loads images without decoding them at full size. One pass reads only the dimensions, and a
 * second pass decodes with the sample size derived from them, so the uri is opened twice.
 */
package unnamed

import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri

object BitmapUtils {

    private const val MAX_SIDE = 2048

    /**
     * Decodes the image at [uri], scaled down by a power of two until its longer side is at most
     * 2048 px; null when the uri can't be opened or isn't an image.
     */
    fun loadBitmap(context: Context, uri: Uri): Bitmap? {
        val resolver = context.contentResolver
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        // Measuring only: decodeStream returns null here and fills the bounds.
        (resolver.openInputStream(uri) ?: return null).use { BitmapFactory.decodeStream(it, null, bounds) }
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null
        var sampleSize = 1
        // Doubles until the longer side fits. For example, a width of 5000 gives 2500 at 2, which
        // is still too large, and 1250 at 4, so the sample size is 4.
        while (maxOf(bounds.outWidth, bounds.outHeight) / sampleSize > MAX_SIDE) {
            sampleSize *= 2
        }
        val options = BitmapFactory.Options().apply { inSampleSize = sampleSize }
        return resolver.openInputStream(uri)?.use { BitmapFactory.decodeStream(it, null, options) }
    }
}
