/*
 * Clears the stored sign-in through AuthManager and only then starts the login screen from the
 * given context.
 */
package unnamed

import android.content.Context
import android.content.Intent
import com.jieli.healthaide.ui.login.LoginActivity

/**
 * Ends the signed-in session on this phone: forgets the token and account id (AuthManager) and
 * opens the login screen as the only task.
 */
object SessionLogout {
    private val logger = Logger.tag("Session")

    @JvmStatic
    fun logout(context: Context) {
        logger.log(4, "logout")
        AuthManager.clear()
        val intent = Intent(context, LoginActivity::class.java)
        // NEW_TASK lets a non-activity context start the screen. CLEAR_TASK finishes the
        // activities already in that task, so Back cannot return to a signed-in screen.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK)
        context.startActivity(intent)
    }
}
