/*
 * Builder for a GradientSpec that requires setColor before build. build sorts colors ascending in
 * place and passes that same list to the constructor.
 */
package unnamed

class GradientSpec private constructor(
    val color: Int,
    val colors: MutableList<Int>
) {

    class GradientSpecBuilder {
        private var color = -1
        private var colors: MutableList<Int> = mutableListOf()

        fun setColor(color: Int): GradientSpecBuilder {
            this.color = color
            return this
        }

        fun build(): GradientSpec {
            // -1 means "unset", so build throws until setColor stores any other value.
            if (color == -1) throw IllegalArgumentException("must call color method")
            // Sorts the list in place before handing it over
            java.util.Collections.sort(colors)
            return GradientSpec(color, colors)
        }
    }
}
