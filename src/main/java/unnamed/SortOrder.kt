/*
 * Two sort directions, ascending first, then descending.
 */
package unnamed

enum class SortOrder {
    ASC, DESC;
}
