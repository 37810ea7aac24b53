package unnamed

import android.widget.ImageView
import androidx.fragment.app.Fragment

/** The ranking page loads avatars through AvatarLoader under this name. */
object ImageLoaderAdapter {

    /** See AvatarLoader.loadAvatar: style 1 rounded corners, 2 circle; placeholder is a drawable id. */
    @JvmStatic
    fun load(url: String?, fragment: Fragment, imageView: ImageView, style: Int, placeholder: Int) =
        AvatarLoader.loadAvatar(url, fragment, imageView, style, placeholder)
}
