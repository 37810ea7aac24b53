/*
 * Supplies no FlowHolder; every call returns null.
 */
package unnamed

fun empty(): FlowHolder? = null
