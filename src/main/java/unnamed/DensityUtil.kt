/*
 * Converts dp and sp to unrounded pixel floats using the system display metrics, reads the text of
 * input fields, tunes ViewPager2, hands an APK to the installer, keeps a per-installation id and
 * turns a picked image uri into a readable file path. openApk takes its context from AppConfig2,
 * while getUuid and getImagePath use the caller's context.
 */
package unnamed

import android.content.ActivityNotFoundException
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.Resources
import android.net.Uri
import android.util.Log
import android.util.TypedValue
import android.view.View
import android.widget.EditText
import androidx.core.content.FileProvider
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import java.io.File
import java.io.FileOutputStream
import java.util.UUID

/**
 * Small view and device helpers: dp/sp to pixels (screen density), text of input fields,
 * ViewPager2 setup, APK install, the device id and file paths of picked images.
 */
object DensityUtil {

    private const val PREFS_NAME = "device_info"
    private const val KEY_UUID = "device_uuid"

    /**
     * Uses the system resources, so the result follows the device density: at density 2.75, 16dp
     * gives 44.0.
     */
    @JvmStatic
    fun dpToPx(dp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics)

    @JvmStatic
    fun dp2px(dp: Float): Float = dpToPx(dp)

    @JvmStatic
    fun toPx(dp: Float): Float = dpToPx(dp)

    @JvmStatic
    fun spToPx(sp: Float): Float =
        TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, sp, Resources.getSystem().displayMetrics)

    /**
     * The field's text, or null when it has none.
     */
    fun getText(editText: EditText?): String? = editText?.text?.toString()

    fun textOf(editText: EditText?): String? = getText(editText)

    /**
     * Turns off the over-scroll glow of the pager's inner RecyclerView.
     */
    fun setupViewPager(viewPager: ViewPager2) {
        // ViewPager2 keeps its pages in an internal RecyclerView as its first child; any other
        // kind of child is left untouched.
        val child = viewPager.getChildAt(0)
        if (child is RecyclerView) {
            child.overScrollMode = View.OVER_SCROLL_NEVER
        }
    }

    /**
     * Opens the system installer for a downloaded APK, shared through the app's FileProvider
     * ("<package>.fileprovider").
     */
    fun openApk(apkFile: File) {
        val context: Context = AppConfig2.getInstance().application
        // The authority must match a FileProvider the app declares, and the file must lie in that
        // provider's configured paths, or getUriForFile throws.
        val uri = FileProvider.getUriForFile(context, context.packageName + ".fileprovider", apkFile)
        // NEW_TASK is needed because an application context starts the activity; the read grant
        // lets the installer open the content uri.
        val intent = Intent(Intent.ACTION_VIEW)
            .setDataAndType(uri, "application/vnd.android.package-archive")
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_GRANT_READ_URI_PERMISSION)
        try {
            context.startActivity(intent)
        } catch (e: ActivityNotFoundException) {
            Logger.tag("AppUpdate").log(Log.ERROR, "打开安装包失败 : $apkFile", e)
        }
    }

    /**
     * A random id made on first use and kept in SharedPreferences, so it stays the same for this
     * installation.
     */
    @Synchronized
    fun getUuid(context: Context): String {
        val prefs = context.getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
        val saved = prefs.getString(KEY_UUID, null)
        if (!saved.isNullOrEmpty()) return saved
        val uuid = UUID.randomUUID().toString()
        // apply writes in the background but updates the in-memory preferences at once, and the
        // method is synchronized, so a second caller reads this id instead of making another.
        prefs.edit().putString(KEY_UUID, uuid).apply()
        return uuid
    }

    /**
     * A readable file path for a picked image: the path itself for a file uri, otherwise a copy
     * of the content in the cache directory. Null when the content cannot be read.
     */
    fun getImagePath(context: Context, uri: Uri): String? {
        if (ContentResolver.SCHEME_FILE == uri.scheme) return uri.path
        return try {
            val input = context.contentResolver.openInputStream(uri) ?: return null
            val dir = File(context.cacheDir, "images")
            // createTempFile fails when the directory is missing, so it is made first; every call
            // creates a new file, so earlier copies stay in the cache.
            dir.mkdirs()
            val file = File.createTempFile("img_", ".jpg", dir)
            input.use { src -> FileOutputStream(file).use { dst -> src.copyTo(dst) } }
            file.absolutePath
        } catch (e: Exception) {
            Logger.tag("Feedback").log(Log.ERROR, "读取图片失败 : $uri", e)
            null
        }
    }
}
