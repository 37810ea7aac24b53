package unnamed

/**
 * 带索引的值封装。
 */
data class IndexedValue<out T>(val index: Int, val value: T)
