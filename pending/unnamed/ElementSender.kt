package unnamed

/**
 * Holds an element together with the continuation waiting on it.
 */
open class ElementSender<E>(
    @JvmField val element: E,
    @JvmField val continuation: i30<nh4>
) : co3() {
    /**
     * The waiting continuation is resumed with a failure derived from the close cause instead of
     * delivering the element.
     */
    override fun F(closeCause: ja0<*>) {
        // resume the continuation with a failure built from the close cause
        continuation.g(ri3.b(ti3.a(closeCause.L())))
    }

    /**
     * Returns null when the continuation could not be claimed, and k30.a when claiming succeeded.
     */
    override fun G(op: j52.b?): b54? =
        if (continuation.f(nh4.a, null) == null) null else k30.a

    override fun D() = continuation.v(k30.a)

    override fun toString(): String = "${wo0.a(this)}@${wo0.b(this)}(${E()})"

    override fun E(): E = element
}
