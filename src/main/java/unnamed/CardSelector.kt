package unnamed

/**
 * Card selector.
 *
 * Provides default card items and filtering logic.
 */
object CardSelector {

    private val liftWristItem = ReminderItem(
        1,
        ReminderCard.LiftWrist,
        R.string.card_lift_title,
        R.string.card_lift_desc,
        "",
    )

    private val sedentaryItem = ReminderItem(
        2,
        ReminderCard.SedentaryReminder,
        R.string.card_sedentary_title,
        R.string.card_sedentary_desc,
        "",
    )

    private val drinkWaterItem = ReminderItem(
        3,
        ReminderCard.DrinkWaterReminder,
        R.string.card_drink_water_title,
        R.string.card_drink_water_desc,
        "",
    )

    val items: ArrayList<ReminderItem> =
        arrayListOf(liftWristItem, sedentaryItem, drinkWaterItem)

    fun getSedentaryItem(): ReminderItem = sedentaryItem

    fun getDrinkWaterItem(): ReminderItem = drinkWaterItem

    /**
     * Remove ignored cards from the selected list based on a comma-separated
     * string of card IDs.
     */
    fun removeIgnored(selectedItems: List<ReminderItem>, ignoreStr: String?): List<ReminderItem> {
        if (ignoreStr.isNullOrEmpty()) return selectedItems
        val ignoredCards = parseIgnoredCards(ignoreStr)
        return selectedItems.filter { it.card !in ignoredCards }
    }

    fun isIgnored(ignoreStr: String?, card: ReminderCard): Boolean {
        if (ignoreStr.isNullOrEmpty()) return false
        return card in parseIgnoredCards(ignoreStr)
    }

    // Entries that are not numbers, or are 0, are skipped
    fun parseIgnoredCards(ignore: String): List<ReminderCard> {
        return ignore.split(",")
            .mapNotNull { it.toIntOrNull()?.takeIf { id -> id != 0 } }
            .mapNotNull { ReminderCard.fromCode(it) }
    }
}
