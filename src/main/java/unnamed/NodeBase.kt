/*
 * Declares two abstract operations only; subclasses supply both, and no state is kept here.
 */
package unnamed

/**
 * An operation on a node that any thread meeting it can carry out: [resolve] performs it with a
 * value and returns its outcome, [self] is the operation itself.
 */
abstract class NodeBase {
    abstract fun self(): NodeBase

    abstract fun resolve(value: Any?): Any?
}
