/*
 * Lists three kinds of move between an item and a placeholder.
 */
package unnamed

enum class ItemMoveType {
    ITEM_TO_PLACEHOLDER,

    PLACEHOLDER_TO_ITEM,

    PLACEHOLDER_POSITION_CHANGE
}
