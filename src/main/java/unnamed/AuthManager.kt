/*
 * Reads and writes the signed-in account's token and cid: the token through SpUtil, the cid in a
 * private preferences file. Both are checked together to decide whether an action that needs an
 * account may run.
 */
package unnamed

import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.jieli.jl_health_http.util.SpUtil

/**
 * The signed-in account: the server's access token, kept in SharedPreferences through SpUtil
 * (where the TokenInterceptor reads it too), and the account id (cid) given with it.
 */
object AuthManager {

    private const val PREFS_NAME = "auth"
    private const val KEY_CID = "cid"

    private val logger = Logger.tag("Auth")

    /**
     * Gives SpUtil the application context first when it has none, so token reads and writes work
     * even if nothing set it up earlier.
     */
    private fun prefs(): SharedPreferences {
        if (SpUtil.getContext() == null) {
            SpUtil.setContext(AppHolder.getInstance().application())
        }
        return SpUtil.getContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE)
    }

    fun getToken(): String? {
        // Called only for its side effect on SpUtil's context.
        prefs()
        return SpUtil.getCacheToken()
    }

    val token: String?
        @JvmName("token") get() = getToken()

    /**
     * Returns 0 when no cid was saved, which getLoginState treats as signed out.
     */
    fun getCid(): Int = prefs().getInt(KEY_CID, 0)

    /**
     * Leaving out cid keeps the stored one. A null token is saved as an empty string, which counts
     * as signed out.
     */
    fun save(token: String?, cid: Int = getCid()) {
        prefs().edit().putInt(KEY_CID, cid).apply()
        SpUtil.saveToken(token ?: "")
    }

    /**
     * Removes the cid and blanks the token, so getLoginState then reports false and 0.
     */
    fun clear() {
        prefs().edit().remove(KEY_CID).apply()
        SpUtil.saveToken("")
    }

    /** Whether an account is signed in (a token and a cid are saved). */
    val isLoggedIn: Boolean
        get() = getLoginState().first

    /**
     * first: whether an account is signed in (a token and a cid are saved); second: its cid.
     */
    fun getLoginState(): Pair<Boolean, Int> {
        val cid = getCid()
        // A token without a positive cid, or a cid without a token, counts as signed out.
        return Pair(!getToken().isNullOrEmpty() && cid > 0, cid)
    }

    /**
     * Runs action with the cid when an account is signed in; otherwise only logs that it was
     * skipped.
     */
    fun runIfAuthorized(name: String, action: (Int) -> kotlin.Unit) {
        val (loggedIn, cid) = getLoginState()
        if (!loggedIn) {
            logger.log(Log.DEBUG, "$name : not logged in, skipped")
            return
        }
        action(cid)
    }

    /**
     * Makes the same check as runIfAuthorized, under another name.
     */
    fun runInitialization(name: String, action: (Int) -> kotlin.Unit) = runIfAuthorized(name, action)
}
