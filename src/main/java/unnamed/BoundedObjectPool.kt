package unnamed

open class BoundedObjectPool<T : Any>(maxSize: Int) : ObjectPool<T> {
    @JvmField
    val pool: Array<Any?>
    @JvmField
    var size = 0 // Number of instances currently held in the pool
    /**
     * Check if the given obj instance is in the pool
     * @param obj the instance to check
     * @return true if obj is in the pool, false otherwise
     */
    operator fun contains(obj: T?): Boolean {
        for (i in 0 until size) {
            val o = pool[i]
            if (o === obj) {
                return true
            }
        }
        return false
    }

    /**
     * Return an instance from the pool if there is one; null otherwise
     * @return the acquired object instance or null
     */
    override fun acquire(): T? = if (size > 0) {
        val ownPool = pool
        // Hands back the most recently released instance and clears its slot. With maxSize 2,
        // after releasing a then b, acquire returns b.
        val obj = ownPool[--size]
        ownPool[size] = null
        val o = obj as T
        o
    } else null

    /**
     * Release the instance back to the pool
     * @param instance the instance to release
     * @return true if the instance is returned to pool successfully; false otherwise
     */
    override fun release(instance: T): Boolean {
        // Compares by identity, not equals; releasing the same instance twice throws
        // IllegalStateException.
        check(!contains(instance)) { "Already in the pool!" }
        // When full, the instance is dropped and false is returned.
        return if (size < pool.size) {
            val pool = pool
            pool[size] = instance
            size++
            true
        } else {
            false
        }
    }

    init {
        require(maxSize > 0) { "The max pool size must be > 0" }
        pool = arrayOfNulls(maxSize)
    }
}
