/*
 * Gives the form one place to call; every check delegates directly to PaceFormatter, so its rules,
 * null handling included, decide each result.
 */
package unnamed

/**
 * The checks of the reset-password form: isValidAccount checks the account (a mobile number),
 * isValidPassword a password and isValidCode the SMS code.
 */
object InputValidator {

    @JvmStatic
    fun isValidAccount(account: String?): Boolean = PaceFormatter.isMobileNumber(account)

    @JvmStatic
    fun isValidPassword(password: String?): Boolean = PaceFormatter.isValidPassword(password)

    @JvmStatic
    fun isValidCode(code: String?): Boolean = PaceFormatter.isValidSmsCode(code)
}
