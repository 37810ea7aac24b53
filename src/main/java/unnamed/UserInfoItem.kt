/*
 * Holds one row of the profile form; value starts empty and complete starts false until the code
 * that builds or edits the row sets them.
 */
package unnamed

/**
 * One row of the profile page: type (0 nickname, 1 gender, 2 birthday, 3 height, 4 weight,
 * 5 step goal, 6 avatar), its label, the text shown (the avatar's URL for type 6) and whether the
 * value is set.
 */
class UserInfoItem(val type: Int, val labelRes: Int) {
    var value: String = ""
    var complete: Boolean = false

    fun isComplete(): Boolean = complete
}
