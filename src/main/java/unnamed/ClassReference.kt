/*
 * Wraps a Class as a ClassSupplier. Equality and hash code depend only on the wrapped class, so
 * two references to the same class compare equal whatever their other constructor argument.
 */
package unnamed

class ClassReference(private val jClass: Class<*>, private val moduleName: String) : ClassSupplier {
    override fun getSupplidClass(): Class<*> {
        return jClass
    }


    override fun equals(other: Any?): Boolean {
        val sup: ClassReference = other as? ClassReference ?: return false
        return getSupplidClass() == sup.getSupplidClass()
    }

    override fun hashCode(): Int {
        return getSupplidClass().hashCode()
    }

    override fun toString(): String {
        return "${getSupplidClass()} (Kotlin reflection is not available)"
    }
}
