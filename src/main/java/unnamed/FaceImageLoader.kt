/*
 * Loads watch face pictures into ImageViews with Glide and turns install events into messages for
 * the user. loadWatchFaceBackground prefers a custom background file on the phone, with rounded
 * corners sized from the face's resolution. When that file or the resolution can't be used, it
 * falls back to loadPreviewImage. loadPreviewImage hides the background view and hands the preview
 * path to loadImage, which chooses how to load from the form of the path.
 */
package unnamed

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.signature.ObjectKey
import com.mivira.sdk.bean.face.WatchFace
import java.io.File

object FaceImageLoader {
    /**
     * Only error events carry their own message, and only two codes map to strings; every other
     * case yields an empty string.
     */
    fun getFaceErrorMessage(context: Context, exception: InstallEvent): String {
        return when (exception) {
            is InstallEvent.ErrorEvent -> exception.error?.message ?: ""
            is InstallEvent.CodeEvent -> when (exception.code) {
                -6 -> context.getString(R.string.error_5_retry)
                12546 -> context.getString(R.string.error_4002)
                else -> ""
            }

            is InstallEvent.NoSpaceEvent, is InstallEvent.ReleaseSpaceEvent -> ""
        }
    }

    fun loadWatchFaceBackground(
        context: Context,
        watchFace: WatchFace,
        previewImageView: ImageView,
        imageBackgroundView: ImageView?,
    ) {
        val localBgPath = watchFace.customBgPathOnPhone
        val previewPath = watchFace.picUrl ?: ""
        // The custom file is used only when the helper reports a custom background, the path is
        // set, and the file exists.
        if (WatchFaceBgpHelper.hasCustomBgp(watchFace) && !localBgPath.isNullOrEmpty() && File(
                localBgPath
            ).exists()
        ) {
            val resolution = watchFace.resolution ?: ""
            // 解析分辨率,格式如 宽*高
            val size = try {
                // A resolution such as "240*240" splits into [240, 240]. Text that is not a number
                // makes toInt throw, and size becomes null.
                Regex("\\*").split(resolution).map { it.toInt() }.toIntArray()
            } catch (ignored: Exception) {
                null
            }

            // A resolution without exactly two parts, such as "240", also falls back to the
            // preview image.
            if (size == null || size.size != 2) {
                loadPreviewImage(context, previewPath, previewImageView, imageBackgroundView)
                return
            }

            // A square face such as 240*240 gets a corner radius equal to its width; any other
            // shape gets radius 40.
            val transformation =
                if (size[0] == size[1]) RoundedCorners(size[0]) else RoundedCorners(40)
            val default = DrawableRes.ic_default_face
            Glide.with(context).asBitmap().placeholder(default).error(default)
                .transform(transformation)
                .load(localBgPath)
                .into(previewImageView)

            val backgroundUrl = watchFace.remark
            // The second view is loaded only when it exists and the remark is set; otherwise it is
            // left as it was. Clearing it first cancels any earlier load into it.
            if (imageBackgroundView != null && !backgroundUrl.isNullOrEmpty()) {
                imageBackgroundView.visibility = View.VISIBLE
                Glide.with(context).clear(imageBackgroundView)
                Glide.with(context).load(backgroundUrl).into(imageBackgroundView)
            }
        } else {
            loadPreviewImage(context, previewPath, previewImageView, imageBackgroundView)
        }
    }

    private fun loadPreviewImage(
        context: Context?,
        previewPath: String?,
        previewImageView: ImageView?,
        imageBackgroundView: ImageView?,
    ) {
        // The background view is emptied and hidden but keeps its space in the layout.
        imageBackgroundView?.let {
            it.setImageBitmap(null)
            it.visibility = View.INVISIBLE
        }
        loadImage(context, previewImageView, previewPath)
    }

    fun loadImage(context: Context?, imageView: ImageView?, path: String?) {
        val id = DrawableRes.ic_default_face
        loadImageWithPlaceholder(context, imageView, path, id)
    }

    private fun loadImageWithPlaceholder(
        context: Context?,
        imageView: ImageView?,
        path: String?,
        placeholder: Int,
    ) {
        // Without a view or a context nothing happens, and a null path shows the placeholder.
        if (imageView == null || context == null) return
        if (path == null) {
            imageView.setImageResource(placeholder)
            return
        }
        // The .gif check runs before the scheme checks, so any path ending in .gif, remote or
        // local, loads as an animation.
        if (path.endsWith(".gif")) {
            Glide.with(context).asGif().load(path).placeholder(placeholder).into(imageView)
            return
        }
        if (path.startsWith("res:")) {
            // "res:" followed by digits is a drawable id, so "res:12" shows id 12. Digits too
            // large for an Int fail to parse and leave the id at 0.
            val resId = path.substring(4)
            if (TextUtils.isDigitsOnly(resId)) {
                var drawableId = 0
                try {
                    drawableId = resId.toInt()
                } catch (e: Exception) {
                    e.printStackTrace()
                }
                imageView.setImageResource(drawableId)
            } else {
                imageView.setImageResource(placeholder)
            }
        } else if (path.startsWith("http://")
            || path.startsWith("https://")
        ) {
            Glide.with(context).asBitmap().load(path)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .placeholder(placeholder).error(placeholder)
                .into(imageView)
        } else {
            // Any other path is treated as a local file. The time-based signature gives each load
            // a new cache key, so a changed file is read again rather than served from cache.
            Glide.with(context)
                .asBitmap()
                .load(
                    File(
                        path
                    )
                )
                .diskCacheStrategy(
                    DiskCacheStrategy.ALL
                )
                .signature(
                    ObjectKey(System.currentTimeMillis())
                )
                .placeholder(
                    placeholder
                )
                .error(placeholder)
                .skipMemoryCache(false).dontAnimate()
                .into(imageView)
        }
    }
}
