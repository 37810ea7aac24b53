/*
 * Extension that gives any ActivityOwner the coroutine scope tied to its lifecycle.
 */
package unnamed

import androidx.lifecycle.LifecycleCoroutineScope
import androidx.lifecycle.coroutineScope

inline fun ActivityOwner.toCoroutineScope(): LifecycleCoroutineScope = getLifecycle().coroutineScope
