/*
 * Replacement span that sizes an emoji from its rasterizer metadata so its height matches the line
 * height of the paint it is measured with. Subclasses do the drawing. getSize caches the scaled
 * width, height and scale for them.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.graphics.Paint;
import android.text.style.ReplacementSpan;

import androidx.core.util.Preconditions;
import androidx.emoji2.text.TypefaceEmojiRasterizer;

public abstract class EmojiSpan extends ReplacementSpan {
    public final TypefaceEmojiRasterizer metadata;
    /**
     * Reused buffer that each getSize call refills.
     */
    public final Paint.FontMetricsInt fontMetrics = new Paint.FontMetricsInt();

    // 尚未计算时为-1
    public short width = -1;
    public short height = -1;

    public float scale = 1.0f;

    public EmojiSpan(TypefaceEmojiRasterizer metadata) {
        Preconditions.checkNotNull(metadata, "metadata cannot be null");
        this.metadata = metadata;
    }

    public final TypefaceEmojiRasterizer getMetadata() {
        return metadata;
    }

    public final int getWidth() {
        return width;
    }

    @Override
    public int getSize(Paint paint, @SuppressLint("UnknownNullness") CharSequence text,
            int start, int end,
            Paint.FontMetricsInt fmi) {
        paint.getFontMetricsInt(fontMetrics);
        // abs(descent - ascent)就是字符高度（字符总高度，相当于整个行高）
        final float lineHeight = Math.abs(fontMetrics.descent - fontMetrics.ascent);
        // With ascent -30 and descent 10 the line is 40 px. Metadata of 100x80 gives scale 0.5,
        // height 40 and width 50, each truncated to short.
        scale = 1.0f * lineHeight / metadata.getHeight();

        height = (short) (metadata.getHeight() * scale);
        width = (short) (metadata.getWidth() * scale);

        // Passing the paint's own metrics back means the emoji does not change the line's vertical
        // metrics.
        if (fmi != null) {
            fmi.ascent = fontMetrics.ascent;
            fmi.descent = fontMetrics.descent;
            fmi.top = fontMetrics.top;
            fmi.bottom = fontMetrics.bottom;
        }

        return width;
    }
}
