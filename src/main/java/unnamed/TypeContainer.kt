package unnamed

/**
 * A container of declarations that stand behind a type; [ClassSupplier] names the Java class behind it.
 */
interface TypeContainer
