/*
 * Shared account helper. Medals sit in LiveData that can be posted from any thread, both logout
 * calls go to SessionLogout, and clearCache empties Glide's caches and the app's cache
 * directories.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import com.bumptech.glide.Glide
import com.mivira.sdk.bean.ui.mine.MedalInfo
import java.io.File

/**
 * The signed-in account's side of the app as the Mine and settings screens use it: ending the
 * session on this phone, clearing cached files, and the user's medals from the server.
 */
object UserAccountManager {
    private val logger = Logger.tag("Account")

    private val medals = MutableLiveData<List<MedalInfo>?>()

    fun medalLiveData(): MutableLiveData<List<MedalInfo>?> = medals

    fun getMedalManager(): UserAccountManager = this

    fun updateMedals(list: List<MedalInfo>?) = medals.postValue(list)

    /** The user logged out: forget the session and open the login screen. */
    fun onLogout() = SessionLogout.logout(AppHolder.getApplication())

    /** The account is gone (deleted): as onLogout. */
    fun logout() = onLogout()

    /** Deletes the app's cached files (cache directories and the image cache). */
    fun clearCache() {
        val app = AppHolder.getApplication()
        // Glide's memory clear belongs on the main thread and its disk clear off it, hence the
        // split and the new thread below.
        Glide.get(app).clearMemory()
        Thread {
            Glide.get(app).clearDiskCache()
            val dirs = listOfNotNull(app.cacheDir, app.externalCacheDir)
            // Only the contents are deleted and the directories stay. A missing external cache or
            // an unlistable directory is skipped, and failures are logged rather than thrown.
            dirs.forEach { dir -> dir.listFiles()?.forEach { deleteRecursively(it) } }
            logger.log(4, "cache cleared")
        }.start()
    }

    private fun deleteRecursively(file: File) {
        if (!file.deleteRecursively()) logger.log(5, "cannot delete $file")
    }
}
