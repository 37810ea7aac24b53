/*
 * Builds the list on the first init and shares it by reference count. init loads only when no one
 * holds the list, release clears it when the count returns to zero, and getAll and find read it
 * under the same lock.
 */
package unnamed

import android.content.Context
import com.google.i18n.phonenumbers.PhoneNumberUtil
import java.text.Collator
import java.util.Locale

/**
 * The countries and regions with their calling codes (from libphonenumber), named in the app's
 * language. Each init is paired with a release; the list is kept while any user holds it.
 */
object CountryCodeHelper {

    /**
     * A country or region: its name in the app's language, its calling code (e.g. 86) and its
     * ISO region code (e.g. CN).
     */
    data class Country(val name: String, val code: Int, val region: String)

    private var users = 0

    private var countries: List<Country> = emptyList()

    @JvmStatic
    @Synchronized
    fun init(context: Context) {
        // E.g. two screens call init: the first loads and counts 1; the second only counts 2. One
        // release leaves 1 and keeps the list; the second clears it.
        if (users == 0) {
            countries = load(context)
        }
        users++
    }

    @JvmStatic
    @Synchronized
    fun release() {
        // An unmatched release does nothing, so the count never goes negative.
        if (users == 0) return
        users--
        if (users == 0) {
            countries = emptyList()
        }
    }

    /** All countries, sorted by name; empty unless init was called. */
    @JvmStatic
    @Synchronized
    fun getAll(): List<Country> = countries

    /** The country of that name, or null when none is known by it. */
    @JvmStatic
    @Synchronized
    fun find(name: String?): Country? {
        if (name == null) return null
        // Names are compared exactly, in the language used at load time; the first match wins.
        return countries.firstOrNull { it.name == name }
    }

    private fun load(context: Context): List<Country> {
        val locale: Locale = context.resources.configuration.locales[0]
        val phoneNumberUtil = PhoneNumberUtil.getInstance()
        val collator = Collator.getInstance(locale)
        // Each supported region gets its localized display name and calling code; the Collator
        // orders names by that locale's rules rather than by raw characters.
        return phoneNumberUtil.supportedRegions
            .map { region ->
                Country(
                    Locale("", region).getDisplayCountry(locale),
                    phoneNumberUtil.getCountryCodeForRegion(region),
                    region
                )
            }
            .sortedWith { a, b -> collator.compare(a.name, b.name) }
    }
}
