/*
 * Pairs a card number and a health feature with display resources. isPending sits outside the
 * constructor, so equals, hashCode and copy ignore it.
 */
package unnamed

/**
 * One health card of the Health tab's card list (HealthCardConfig): id is the card's own number,
 * key the health feature it shows, title and icon its string and drawable resources.
 * isPending is set by CardOrderStore: true for cards shown (selected or new), false for cards the
 * user moved out.
 */
data class CardItem(
    val id: Int,
    val key: DeviceKey,
    val title: Int,
    val icon: Int,
) {
    var isPending: Boolean = false

    fun cardId(): Int = id

    fun deviceKey(): DeviceKey = key
}
