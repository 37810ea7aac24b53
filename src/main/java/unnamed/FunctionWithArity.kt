package unnamed

/**
 * A function with a fixed number of arguments.
 */
interface FunctionWithArity<out R> : Function<R> {
    /**
     * The number of parameters expected by the function type.
     */
    val arity: Int
}
