/*
 * Serializes acquire and release on a bounded object pool by holding one private lock object
 * around each super call.
 */
package unnamed

internal open class SynchronizedPool<T : Any>(maxSize: Int) : BoundedObjectPool<T>(maxSize) {
    private val c = Any()

    override fun acquire(): T? {
        synchronized(c) {
            return super.acquire()
        }
    }

    override fun release(instance: T): Boolean {
        synchronized(c) {
            return super.release(instance)
        }
    }
}
