/*
 * An enum of three modes with no fields or methods of its own.
 */
package unnamed

enum class LazyMode {
    SYNCHRONIZED,

    PUBLICATION,

    NONE,
}
