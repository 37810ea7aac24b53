// Stand-in for the app's server (which can't be had): its accounts, SMS codes and access tokens,
// held in memory.
package stubs.server

import com.mivira.sdk.bean.user.AuthLogin
import com.mivira.sdk.bean.user.MiviRaUserInfo
import java.util.Random
import java.util.UUID

/** One user of the server: how it signs in, its profile and everything it uploaded. */
class Account(val id: Int, var mobile: String?, var password: String?, var uuid: String?) {
    val info = MiviRaUserInfo().also { it.id = id }
    val records = UserRecords(id)
}

class Accounts {

    private class Token(val accountId: Int, val issuedAt: Long)
    private class Sms(val code: String, val type: Int, val issuedAt: Long)

    private val accounts = LinkedHashMap<Int, Account>()
    private val tokens = HashMap<String, Token>()
    private val smsCodes = HashMap<String, Sms>()
    private val random = Random()
    private var nextId = 1

    fun all(): Collection<Account> = accounts.values

    fun byId(id: Int): Account? = accounts[id]

    /** Issues a new 6-digit code for the mobile; it replaces the one issued before. */
    fun issueSms(mobile: String, type: Int): String {
        val code = String.format("%06d", random.nextInt(1_000_000))
        smsCodes[mobile] = Sms(code, type, System.currentTimeMillis())
        return code
    }

    fun lastSmsCode(mobile: String): String? = smsCodes[mobile]?.code

    /** Uses up the code issued for the mobile: 1002 when it is not that code or is too old. */
    private fun useSms(mobile: String, code: String) {
        val sms = smsCodes[mobile]
        if (sms == null || sms.code != code || System.currentTimeMillis() - sms.issuedAt > SMS_VALID_MS) {
            throw ApiError(1002, "wrong or expired verification code")
        }
        smsCodes.remove(mobile)
    }

    private fun byMobile(mobile: String): Account? = accounts.values.firstOrNull { it.mobile == mobile }

    private fun create(mobile: String?, password: String?, uuid: String?): Account {
        val account = Account(nextId++, mobile, password, uuid)
        account.info.mobile = mobile
        account.info.createTime = Times.format(System.currentTimeMillis())
        account.info.updateTime = account.info.createTime
        accounts[account.id] = account
        return account
    }

    private fun issueToken(account: Account, first: Boolean): AuthLogin {
        val token = UUID.randomUUID().toString().replace("-", "")
        tokens[token] = Token(account.id, System.currentTimeMillis())
        val login = AuthLogin()
        login.accessToken = token
        login.cid = account.id
        login.expiresTime = EXPIRES_S
        login.refreshTime = REFRESH_S
        login.isFirstFlag = first
        return login
    }

    /** Logs in by the phone's device id, making a new user the first time that id is seen. */
    fun loginFree(uuid: String): AuthLogin {
        val known = accounts.values.firstOrNull { it.uuid == uuid }
        return if (known != null) issueToken(known, false) else issueToken(create(null, null, uuid), true)
    }

    fun register(mobile: String, password: String, code: String): AuthLogin {
        if (byMobile(mobile) != null) throw ApiError(1001, "this mobile is already registered")
        useSms(mobile, code)
        return issueToken(create(mobile, password, null), true)
    }

    fun login(mobile: String, password: String): AuthLogin {
        val account = byMobile(mobile)
        if (account == null || account.password != password) {
            throw ApiError(1003, "wrong mobile or password")
        }
        return issueToken(account, false)
    }

    /** A new token for one still within its refresh time; the old one stops working. */
    fun refresh(token: String): AuthLogin {
        val old = tokens[token]
        val account = old?.let { accounts[it.accountId] }
        if (account == null || System.currentTimeMillis() - old.issuedAt > REFRESH_S * 1000L) {
            throw ApiError(401, "token invalid or expired")
        }
        tokens.remove(token)
        return issueToken(account, false)
    }

    fun resetPassword(mobile: String, password: String, code: String) {
        val account = byMobile(mobile) ?: throw ApiError(1004, "no account with this mobile")
        useSms(mobile, code)
        account.password = password
    }

    fun changeMobile(account: Account, mobile: String, code: String) {
        val holder = byMobile(mobile)
        if (holder != null && holder !== account) throw ApiError(1001, "this mobile is already registered")
        useSms(mobile, code)
        account.mobile = mobile
        account.info.mobile = mobile
    }

    /** The account of a valid, unexpired token: 401 otherwise. */
    fun userOf(token: String?): Account {
        val found = token?.let { tokens[it] }
        val account = found?.let { accounts[it.accountId] }
        if (account == null || System.currentTimeMillis() - found.issuedAt > EXPIRES_S * 1000L) {
            throw ApiError(401, "token missing, invalid or expired")
        }
        return account
    }

    fun logout(token: String) {
        tokens.remove(token)
    }

    fun delete(account: Account) {
        accounts.remove(account.id)
        tokens.values.removeIf { it.accountId == account.id }
    }

    companion object {
        /** An access token lasts 7 days; it can be refreshed for 30 days. */
        const val EXPIRES_S = 7 * 24 * 3600
        const val REFRESH_S = 30 * 24 * 3600
        const val SMS_VALID_MS = 10 * 60 * 1000L
    }
}
