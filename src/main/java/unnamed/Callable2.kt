/*
 * Describes a callable returning R, exposing its parameters, return type, type parameters,
 * visibility and modifier flags, invoked positionally through call or by map through callBy.
 */
package unnamed

import kotlin.reflect.KVisibility

interface Callable2<R> : AnnotationHolder {

    val parameters: List<Any>

    val returnType: CompletableMarker

    val typeParameters: List<Any>

    val visibility: KVisibility?

    val isAbstract: Boolean

    val isFinal: Boolean

    val isOpen: Boolean

    val isSuspend: Boolean

    fun call(vararg args: Any?): R

    fun callBy(args: Map<Any, Any?>): R

}
