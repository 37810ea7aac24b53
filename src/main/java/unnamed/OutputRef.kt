/*
 * An abstract wrapper whose subclasses read and change an output configuration, while equality
 * depends only on ref.
 */
package unnamed

import android.view.Surface

/**
 * An output configuration kept behind an opaque [ref]; two outputs are equal when their refs are.
 */
abstract class OutputRef(@JvmField protected val ref: Any) {

    abstract fun getConfiguration(): Any?

    abstract fun getSurface(): Surface?

    abstract fun getPhysicalCameraId(): String?

    abstract fun isSharingEnabled(): Boolean

    abstract fun markSharingEnabled()

    abstract fun setPhysicalCameraId(physicalCameraId: String?)

    override fun equals(other: Any?): Boolean {
        if (other !is OutputRef) return false
        // Wrappers of the same ref are equal even when they are different subclasses.
        return ref == other.ref
    }

    /**
     * Agrees with equals, so wrappers of one ref share a hash code.
     */
    override fun hashCode(): Int = ref.hashCode()
}
