/*
 * Builds a new mutable list on each call, so every caller gets its own rows. Only the avatar row
 * is filled and complete from the start; the others start empty and incomplete.
 */
package unnamed

/** The rows of the profile page, in the order shown; the avatar row shows the saved avatar. */
object UserInfoItemProvider {

    @JvmStatic
    fun createItems(): MutableList<UserInfoItem> = mutableListOf(
        UserInfoItem(6, R.string.avatar_label).apply {
            // An absent saved user or a null headImg leaves the value empty.
            value = MiviRaSdk.getInstance().userCache().getSavedUserInfo()?.headImg.orEmpty()
            // The avatar is optional: a missing one shows the default and does not block saving.
            complete = true
        },
        UserInfoItem(0, R.string.item_label_nickname),
        UserInfoItem(1, R.string.item_label_gender),
        UserInfoItem(2, R.string.item_label_birthday),
        UserInfoItem(3, R.string.item_label_height),
        UserInfoItem(4, R.string.item_label_weight),
        UserInfoItem(5, R.string.item_label_step_goal),
    )
}
