/*
 * Calling it passes the job property to the listener and ignores the cause; childCancelled is
 * forwarded to that job.
 */
package unnamed

/**ParentJobHandle*/
class ParentJobHandle(val listener: DeviceEventListener2) : AbstractSportTask(), ChildHandle {
    override fun invoke(cause: Throwable?) {
        listener.onDeviceData(job)
    }

    override val parent: CoroutineContext2
        get() = job

    override fun childCancelled(cause: Throwable): Boolean = job.childCancelled(cause)

}
