/*
 * Declares lifecycle callbacks, each taking the LifecycleOwner, for implementers that also
 * register as an androidx LifecycleObserver.
 */
package unnamed

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.LifecycleOwner

interface FragmentLifecycleObserver : LifecycleObserver {

    fun onCreate(owner: LifecycleOwner)

    fun onResume(owner: LifecycleOwner)

    fun onPause(owner: LifecycleOwner)

    fun onStop(owner: LifecycleOwner)

    fun onStart(owner: LifecycleOwner)

    fun onDestroy(owner: LifecycleOwner)
}
