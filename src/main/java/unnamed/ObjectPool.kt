/*
 * Pool contract where acquire may yield null and release returns a Boolean.
 */
package unnamed

interface ObjectPool<T> {
    fun acquire() : T?
    fun release(instance:T):Boolean
}
