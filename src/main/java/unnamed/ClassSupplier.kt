package unnamed

/**
 * Returns null when no Java class stands behind the supplier.
 */
interface ClassSupplier : TypeContainer {
    /**
     * @return The Java class this supplier stands for.
     */
    fun getSupplidClass(): Class<*>?
}
