/*
 * Builds a colour value from a gradient builder and compares instances by that colour alone.
 */
package unnamed

/**
 * A fill colour for [CodeGradientDrawable], taken from a [GradientSpec].
 */
class SolidColor private constructor(val color: Int) {

    class Builder {
        private var gradient: GradientSpec.GradientSpecBuilder? = null

        fun setGradient(gradient: GradientSpec.GradientSpecBuilder): Builder {
            this.gradient = gradient
            return this
        }

        fun build(): SolidColor {
            // Throws IllegalArgumentException until setGradient has been called. The gradient
            // builder is built anew on every call, so its colour at that moment is used.
            val gradient = gradient ?: throw IllegalArgumentException("must call setGradient method")
            return SolidColor(gradient.build().color)
        }
    }

    override fun equals(other: Any?): Boolean =
        this === other || (other is SolidColor && color == other.color)

    override fun hashCode(): Int = color

    override fun toString(): String = "SolidColor(color=$color)"
}
