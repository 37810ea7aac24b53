/*
 * Wraps b, forwarding every qq3 member to it, and builds d's result by passing itself with its
 * arguments to sq3.e.
 */
package unnamed

class qd3<T>(
    val b: qq3<T>,
    val a: mx1,
) : qq3<T> by b, o71<T>, dg1<T> {

    override fun d(context: kk0, capacity: Int, overflow: nt): o71<T> = sq3.e(this, context, capacity, overflow)
}
