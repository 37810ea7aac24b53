/*
 * Select case: attempts selection with data, or builds continuation clauses from it.
 */
package unnamed

abstract class SelectCase<in P> {
    abstract fun trySelect(data: P): Boolean
    abstract fun  createClauses(data: P): Array<Continuation<Unit>>
}
