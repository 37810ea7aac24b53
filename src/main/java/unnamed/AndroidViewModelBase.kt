/*
 * Lets callers get the stored Application as any Application subtype through an unchecked cast, so
 * a wrong type fails where the result is used.
 */
package unnamed

import android.app.Application
import androidx.lifecycle.AndroidViewModel

open class AndroidViewModelBase(private val application: Application) : AndroidViewModel(application) {

    @Suppress("UNCHECKED_CAST")
    override fun <T : Application> getApplication(): T {
        return application as T
    }
}
