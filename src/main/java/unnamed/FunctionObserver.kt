/*
 * Wraps a Kotlin function as a LiveData Observer. equals and hashCode compare the wrapped
 * function, so two wrappers around the same lambda are equal for any lookup based on equality.
 */
package unnamed

import androidx.lifecycle.Observer
import kotlin.jvm.internal.FunctionAdapter
import kotlin.Unit

class FunctionObserver<T>(private val function: Function1<T, Unit>): Observer<T>, FunctionAdapter {
    override fun getFunctionDelegate(): Function<*> = function
    override fun onChanged(value: T) {
        function(value)
    }

    override fun equals(any: Any?): Boolean {
        any ?: return false
        return any is Observer<*> && any is FunctionAdapter && this.getFunctionDelegate() == any.getFunctionDelegate()
    }

    override fun hashCode(): Int {
        return this.getFunctionDelegate().hashCode()
    }
}
