package unnamed

/** How the app shows a user's avatar: the drawable shown while none is loaded or set. */
class ImageOptions(val placeholder: Int) {
    /** The placeholder, under the name the ranking page reads it by. */
    fun avatarStyle(): Int = placeholder
}
