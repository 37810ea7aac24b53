/*
 * Two constants, Me and Other, compared by identity or ordinal.
 */
package unnamed

enum class OwnerType {
    Me,

    Other;
}
