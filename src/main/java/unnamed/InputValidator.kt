package unnamed

/**
 * The checks of the reset-password form, as that form names them: isValidPassword checks the
 * account (a mobile number), isValidAccount checks a password and isValidCode the SMS code.
 */
object InputValidator {

    @JvmStatic
    fun isValidPassword(account: String?): Boolean = PaceFormatter.isMobileNumber(account)

    @JvmStatic
    fun isValidAccount(password: String?): Boolean = PaceFormatter.isValidPassword(password)

    @JvmStatic
    fun isValidCode(code: String?): Boolean = PaceFormatter.isValidSmsCode(code)
}
