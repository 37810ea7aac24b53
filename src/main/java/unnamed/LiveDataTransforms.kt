/*
 * Builds switchMap on MediatorLiveData: the mediator observes the source, and each source value
 * chooses an inner LiveData whose values are copied into the mediator.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.Observer

// Mirrors the LiveData returned by transform for the latest source value, dropping the previously mirrored one.
fun <X, Y> LiveData<X>.switchMap(transform: (X?) -> LiveData<Y>?): LiveData<Y> {
    val mediator = MediatorLiveData<Y>()
    return mediator.apply {
        addSource(this@switchMap, object : Observer<X> {
            private var currentLiveData: LiveData<Y>? = null
            override fun onChanged(value: X) {
                val newLiveData = transform(value)
                val oldLiveData = currentLiveData
                // When the same instance comes back, the existing subscription is kept instead of
                // being removed and added again.
                if (oldLiveData === newLiveData) {
                    return
                }

                if (oldLiveData != null) {
                    mediator.removeSource(oldLiveData)
                }
                currentLiveData = newLiveData
                // A null result leaves no inner source, so the mediator keeps its last value.
                if (newLiveData != null) {
                    mediator.addSource(newLiveData) { y -> mediator.setValue(y) }
                }
            }
        })
    }
}
