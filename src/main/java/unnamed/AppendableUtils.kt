package unnamed

/**
 * 追加字符
 * @param element 其他对象
 * @param transform 追加转换
 */
internal fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    // A given transform wins over the element's own type.
    when {
        transform != null -> append(transform(element))
        // Null matches here too, so a null element appends via append(null) rather than toString.
        element is CharSequence? -> append(element)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}
