/*
 * Maps raw codes 8, 9 and 13 to 0, 1 and 5; any other code gives null.
 */
package unnamed

object ValueMapper {

    fun mapCode(rawCode: Int): Int? {
        return when (rawCode) {
            8 -> 0
            9 -> 1
            13 -> 5
            else -> null
        }
    }
}
