package unnamed

/**
 * One reminder card offered for the watch (CardSelector): its id, the watch feature it stands for,
 * title and description string resources, and an icon URL (empty for a built-in card).
 */
data class ReminderItem(
    val id: Int,
    val card: ReminderCard,
    val title: Int,
    val desc: Int,
    val iconUrl: String,
)
