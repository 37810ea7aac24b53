/*
 * Supplies a layout spec whose width, height and all three sizes are the same ImageRes.placeholder
 * value, read on each access.
 */
package unnamed

object DefaultLayoutSpec : LayoutSpec {
    override val width: Int get() = ImageRes.placeholder
    override val height: Int get() = ImageRes.placeholder
    override val sizes: Triple<Int, Int, Int>
        get() {
            val placeholder = ImageRes.placeholder
            return Triple(placeholder, placeholder, placeholder)
        }
}
