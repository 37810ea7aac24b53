/*
 * Validates form input with whole-text regex matches and length checks, and formats a pace. Every
 * check returns false for null.
 */
package unnamed

import java.util.Locale

/**
 * Text rules of the account forms (mobile number, password, SMS code) and the pace shown in the
 * sport record list.
 */
object PaceFormatter {

    /** A mobile number: 5 to 15 digits, the country code not included. */
    private val MOBILE = Regex("\\d{5,15}")

    /** An SMS verification code: 4 to 6 digits. */
    private val SMS_CODE = Regex("\\d{4,6}")

    @JvmStatic
    fun isMobileNumber(text: String?): Boolean = text != null && MOBILE.matches(text)

    /**
     * The same rule as isMobileNumber under a second name.
     */
    @JvmStatic
    fun isValidPhone(text: String?): Boolean = isMobileNumber(text)

    /**
     * The login screen's rule: 6 to 12 characters, not blank.
     */
    @JvmStatic
    fun isValidPassword(text: String?): Boolean =
        text != null && text.isNotBlank() && text.length in 6..12

    /**
     * matches needs the whole text to fit, so 1234567 and 12a4 fail.
     */
    @JvmStatic
    fun isValidSmsCode(text: String?): Boolean = text != null && SMS_CODE.matches(text)

    /**
     * Pace in seconds per kilometre as minutes and seconds, e.g. 365 gives 6'05".
     */
    @JvmStatic
    fun format(secondsPerKm: Long): String {
        // A negative input is shown as 0'00".
        val seconds = if (secondsPerKm < 0) 0 else secondsPerKm
        // Locale.US keeps the digits ASCII. Minutes are not capped, so 3725 gives 62'05".
        return String.format(Locale.US, "%d'%02d\"", seconds / 60, seconds % 60)
    }
}
