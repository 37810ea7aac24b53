/*
 * Holds FlowCollector.emit as a plain three-argument function of collector, value and
 * continuation, with untyped parameters.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import kotlin.coroutines.Continuation

object EmitterHolder {

	@Suppress("UNCHECKED_CAST")
	val emitter: Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?> =
		FlowCollector<Any?>::emit as Function3<FlowCollector<Any?>, Any?, Continuation<Unit>, Any?>
}
