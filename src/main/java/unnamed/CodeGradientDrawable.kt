/*
 * Builds Android GradientDrawable instances from optional fill color, corner, stroke and size
 * settings, and reuses them. A Builder collects the settings and converts sizes to pixels with the
 * display metrics of the context it was made with. build() then checks a shared cache that holds
 * drawables weakly and is keyed by the builder's hash, and constructs a new drawable only on a
 * miss. The private constructor applies every setting once in init, so a cached drawable keeps
 * exactly the configuration of the builder that first created it.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.GradientDrawable
import android.util.DisplayMetrics
import java.lang.ref.WeakReference

class CodeGradientDrawable private constructor(
    theme: Resources.Theme,
    shape: Int,
    @Suppress("UNUSED_PARAMETER") gradient: GradientSpec?,
    corner: Corner?,
    solidColor: SolidColor?,
    stroke: StrokeConfig?,
    @Suppress("UNUSED_PARAMETER") padding: PaddingConfig?,
    width: Int,
    height: Int
) : GradientDrawable() {

    /**
     * Theme and shape are always applied; each remaining setting is applied only when its config
     * is non-null, so GradientDrawable defaults stay otherwise.
     */
    init {
        applyTheme(theme)
        setShape(shape)
        solidColor?.let {
            setColor(it.color)
        }
        corner?.let {
            val radii = it.radii
            // Without per-corner radii, one radius covers all corners. Otherwise zero entries in
            // radii are filled in place with radius, e.g. radius 8 and [0,0,4,4,0,0,0,0] become
            // [8,8,4,4,8,8,8,8].
            if (radii == null) setCornerRadius(it.radius)
            else {
                for (i in radii.indices) {
                    if (radii[i] == 0f)
                        radii[i] = it.radius
                }
                setCornerRadii(radii)
            }
        }
        stroke?.let {
            // A dash width of 0 draws a solid stroke; any other value draws it dashed using
            // dashWidth and dashGap.
            if (it.dashWidth == 0f) setStroke(it.width, it.color)
            else setStroke(it.width, it.color, it.dashWidth, it.dashGap)
        }
        // -1 is the Builder's unset marker, so a size is applied only when both dimensions were
        // given.
        if (width != -1 && height != -1) {
            setSize(width, height)
        }
    }

    class Builder(context: Context) {
        private var debugName: String? = "Debug"
        private var theme: Resources.Theme = context.theme
        private var solidColor: SolidColor? = null
        private var shape: Int = 0
        private var width: Int = -1
        private var height: Int = -1
        private var corner: Corner.Builder? = null
        private var stroke: StrokeConfig.Builder? = null

        /**
         * Captured once, so setSize2 always converts with the metrics of the context passed at
         * construction.
         */
        private val metrics: DisplayMetrics = context.resources.displayMetrics

        fun setSolidColor(solidColor: SolidColor): Builder {
            this.solidColor = solidColor
            return this
        }

        /**
         * @param stroke 控制最外轮廓线
         */
        fun setStroke2(stroke: StrokeConfig.Builder): Builder {
            this.stroke = stroke
            return this
        }

        fun setCorner(corner: Corner.Builder): Builder {
            this.corner = corner

            return this
        }

        /**
         * @param widthUnit 宽度单位
         * @param heightUnit 高度单位
         */
        fun setSize2(width: Int, widthUnit: Int = 1, height: Int, heightUnit: Int = 1): Builder {
            this.width = DimensionUtils.toPixels(widthUnit, width, metrics)
            this.height = DimensionUtils.toPixels(heightUnit, height, metrics)

            return this
        }

        fun build(): CodeGradientDrawable {
            // One lock covers both the lookup and the insert, so two threads building equal
            // configurations get the same instance instead of each putting its own.
            return synchronized(cache) {
                val hashCode = hashCode()
                // get() returns null once the drawable has been collected, which falls through to
                // a rebuild that replaces the stale entry.
                val prevObject = cache[hashCode]?.get()
                if (prevObject != null) {
                    return prevObject
                }
                CodeGradientDrawable(
                    theme,
                    shape,
                    null,
                    corner?.build(),
                    solidColor,
                    stroke?.build(),
                    null,
                    width, height
                ).also { cache[hashCode] = WeakReference(it) }
            }
        }

        /**
         * Compares the same fields that hashCode mixes, which keeps the two consistent. Theme is
         * left out of both, so builders that differ only by theme share one cache key.
         */
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (javaClass != other?.javaClass) return false
            other as Builder
            if (solidColor != other.solidColor) return false
            if (shape != other.shape) return false
            if (width != other.width) return false
            if (height != other.height) return false
            if (corner != other.corner) return false
            if (stroke != other.stroke) return false
            if (debugName != other.debugName) return false
            return true
        }

        override fun hashCode(): Int {
            var result = solidColor?.hashCode() ?: 0
            result = 31 * result + shape
            result = 31 * result + width
            result = 31 * result + height
            // gradient slot, always null
            result = 31 * result
            result = 31 * result + (corner?.hashCode() ?: 0)
            result = 31 * result + (stroke?.hashCode() ?: 0)
            // padding slot, always null
            result = 31 * result
            result = 31 * result + (debugName?.hashCode() ?: 0)
            return result
        }

        override fun toString(): String {
            return "Builder(debugName=$debugName, solidColor=$solidColor, shape=$shape, width=$width, height=$height, gradient=null, corner=$corner, stroke=$stroke, padding=null)"
        }
    }

    companion object {
        /**
         * Key: [Builder.hashCode]
         * Value: [CodeGradientDrawable]
         */
        private val cache = hashMapOf<Int, WeakReference<CodeGradientDrawable>>()
    }
}
