/*
 * Returns the first type argument of a class's generic superclass, such as String for Foo
 * extending Base<String>; otherwise returns the class itself.
 */
package unnamed

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object TypeResolver {
    fun resolveSuperTypeArgument(subclass: Class<*>): Type {
        val c = subclass.genericSuperclass
        return if (c is Class<*>) {
            subclass
        } else {
            val parameterized = c as ParameterizedType
            parameterized.actualTypeArguments[0]
        }
    }
}
