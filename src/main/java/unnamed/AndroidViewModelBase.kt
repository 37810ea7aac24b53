package unnamed

import android.app.Application
import androidx.lifecycle.ViewModel

open class AndroidViewModelBase(private val application: Application) : ViewModel() {

    /**
     * Unchecked cast: a wrong T fails only where the result is used.
     */
    @Suppress("UNCHECKED_CAST")
    open fun <T : Application> getApplication(): T {
        return application as T
    }
}
