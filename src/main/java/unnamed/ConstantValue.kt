/*
 * Wraps an already known value as a Lazy that always reports itself initialized.
 */
package unnamed

import java.io.Serializable
import kotlin.Lazy

class ConstantValue<out T >( public override val value : T ) : Lazy <T>, Serializable {
    public override fun isInitialized (): Boolean = true
    public override fun toString (): String = value.toString()
}
