/*
 * Array helpers: creating an array with another array's runtime element type by reflection, deep
 * hashing, and checking an exclusive end index.
 */
package unnamed

import java.util.Arrays

// 通过 java.lang.reflect.Array.newInstance 创建与 reference 同元素类型的数组
@Suppress("NULLABILITY_MISMATCH_BASED_ON_JAVA_ANNOTATIONS")
internal fun <T> newArrayOfSize(reference: Array<T>, size: Int): Array<T> {
    @Suppress("UNCHECKED_CAST")
    return java.lang.reflect.Array.newInstance(reference::class.java.componentType, size) as Array<T>
}

// 使用 java.util.Arrays.deepHashCode
fun <T> deepHashCode(ts: Array<T>): Int {
    return Arrays.deepHashCode(ts)
}
internal fun checkToIndex(toIndex: Int, size: Int) {
    // A toIndex equal to size is allowed because the end index is exclusive; only a larger value
    // throws.
    if (toIndex > size) {
        throw IndexOutOfBoundsException("toIndex ($toIndex) is greater than size ($size).")
    }
}
