/*
 * Subclasses read the stored code through getCountryCode and open the picker with
 * showCountryPicker. A picked country name is looked up in CountryCodeHelper, saved to the SDK's
 * user provider, then handed to setCountryCode. The helper's list is held from onCreate to
 * onDestroy.
 */
package unnamed

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.result.ActivityResultLauncher
import com.mivira.util.countrycode.PickActivity

/**
 * Base of the screens with a country code in front of the mobile number: the saved code, the
 * country picker, and setCountryCode to show a code once read or picked.
 */
abstract class CountryCodeFragment : BaseFragment() {

    /**
     * Registered as a property initializer, before the fragment is created, as
     * registerForActivityResult requires.
     */
    private val countryPickerLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(PassThroughContract()) { result ->
            if (result.resultCode != Activity.RESULT_OK) return@registerForActivityResult
            // An unknown name leaves the code unchanged.
            val country = CountryCodeHelper.find(result.data?.getStringExtra(PickActivity.EXTRA_COUNTRY))
                ?: return@registerForActivityResult
            // The numeric calling code becomes text, e.g. 86 becomes "86".
            val code = country.code.toString()
            MiviRaSdk.getInstance().userProvider.saveCountryCode(code)
            setCountryCode(code)
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        try {
            // A load failure is only printed; the list then stays empty, find returns null and
            // picks are ignored.
            CountryCodeHelper.init(requireContext())
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onDestroy() {
        // Pairs with the init in onCreate, so the shared list is freed when its last user goes.
        CountryCodeHelper.release()
        super.onDestroy()
    }

    /** The saved country code, "86" when none was picked. */
    fun getCountryCode(): String = MiviRaSdk.getInstance().userProvider.countryCode

    fun showCountryPicker() {
        countryPickerLauncher.launch(Intent(requireContext(), PickActivity::class.java))
    }

    /** Shows the country code, e.g. "86". */
    abstract fun setCountryCode(countryCode: String)
}
