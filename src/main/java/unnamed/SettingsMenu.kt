/*
 * Defines the fixed list of six settings-menu entries in display order. Each entry is a
 * PageCommonItem built from a menu type, ReminderCard.None, a BloodPressureLayoutIds value and an
 * icon drawable.
 */
package unnamed

object SettingsMenu {

    /**
     * The list is built once, when the object is first used. Its read-only List type means callers
     * cannot add or remove entries through this reference.
     */
    val menuItems: List<PageCommonItem> = listOf(
        PageCommonItem(MenuType.Information,
            ReminderCard.None,
            BloodPressureLayoutIds.information,
            DrawableRes2.ic_information),
        PageCommonItem(MenuType.Rank,
            ReminderCard.None,
            BloodPressureLayoutIds.rank,
            DrawableRes2.ic_rank),
        PageCommonItem(
            MenuType.BackgroundProtect,
            ReminderCard.None,
            BloodPressureLayoutIds.background_protect,
            DrawableRes2.ic_background_protect
        ),
        PageCommonItem(MenuType.Feedback,
            ReminderCard.None,
            BloodPressureLayoutIds.feedback,
            DrawableRes2.ic_feedback),
        PageCommonItem(MenuType.Setting,
            ReminderCard.None,
            BloodPressureLayoutIds.setting,
            DrawableRes2.ic_setting),
        PageCommonItem(MenuType.About,
            ReminderCard.None,
            BloodPressureLayoutIds.about,
            DrawableRes2.ic_about),
    )
}
