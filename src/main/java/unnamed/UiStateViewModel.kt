/*
 * Keeps the latest untyped UI state in LiveData, so it outlives configuration changes and reaches
 * each observer.
 */
package unnamed

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/**
 * Holds the latest UI state of a fragment that renders it (see [UiStateContract.Renderer]).
 */
class UiStateViewModel : ViewModel() {
    val uiState = MutableLiveData<Any>()
}
