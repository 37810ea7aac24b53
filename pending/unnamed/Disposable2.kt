/*
 * Lock-free circular doubly linked list in which every node, head included, starts linked to
 * itself. A node is marked removed by putting a JobHolder2 wrapping it into its own _next. Any
 * thread that meets such a marker, or a pending PriorityTask2 operation in _next, helps finish it
 * before going on. Inserts publish with one CAS on the predecessor's _next and then repair the
 * successor's _prev through correctPrev. findLivePrev walks _prev and _next to cut out marked
 * nodes and fix stale back links.
 */
package unnamed

import java.util.concurrent.atomic.AtomicReferenceFieldUpdater

open class Disposable2 {

    @Volatile
    private var _next: Any = this

    @Volatile
    private var _prev: Any = this

    @Volatile
    private var _removedRef: Any? = null

    /**
     * Pending conditional insert parked in a predecessor's _next. complete swaps it out for queue
     * on success, or back to the old successor next on failure.
     */
    abstract class NodeOperation(
        @JvmField val queue: Disposable2
    ) : Consensus<Disposable2>() {
        @JvmField
        var next: Disposable2? = null

        /**
         * The CAS from this descriptor wins only once, so a single completing thread relinks
         * affected and, on success, points next._prev at queue.
         */
        override fun complete(affected: Disposable2, failure: Any?) {
            val update = if (failure == null) queue else next
            if (update != null)  {
                if (NEXT_UPDATER.compareAndSet(affected, this, update) && failure == null) {
                    helpCorrectPrev(queue, next!!)
                }
            }
        }
    }

    companion object {
        @JvmStatic
        fun helpCorrectPrev(node: Disposable2, next: Disposable2) {
            node.correctPrev(next)
        }

        @JvmField
        val NEXT_UPDATER: AtomicReferenceFieldUpdater<Disposable2, Any> =
            AtomicReferenceFieldUpdater.newUpdater(Disposable2::class.java, Any::class.java, "_next")
        @JvmField
        val PREV_UPDATER: AtomicReferenceFieldUpdater<Disposable2, Any> =
            AtomicReferenceFieldUpdater.newUpdater(Disposable2::class.java, Any::class.java, "_prev")
        @JvmField
        val REMOVED_REF_UPDATER: AtomicReferenceFieldUpdater<Disposable2, Any> =
            AtomicReferenceFieldUpdater.newUpdater(Disposable2::class.java, Any::class.java, "_removedRef")
    }

    class ListHeadNode : PriorityTask2()

    /**
     * Points next._prev at this, retrying while this still links to next. If this was marked
     * removed meanwhile, next recomputes its live predecessor so its back link skips this.
     */
    fun correctPrev(next: Disposable2) {
        var nextPrev: Disposable2
        do {
            nextPrev = next._prev as Disposable2
            if (getNextHelped() !== next) return
        } while (!PREV_UPDATER.compareAndSet(next, nextPrev, this))
        if (isRemoved()) {
            next.findLivePrev(null)
        }
    }

    /**
     * Wraps this node in a removal marker and caches it in _removedRef for later calls.
     */
    fun getOrCreateRemoved(): JobHolder2 {
        var current = _removedRef as JobHolder2?
        if (current == null) {
            current = JobHolder2(this)
            REMOVED_REF_UPDATER.lazySet(this, current)
        }
        return current
    }

    val nextNode: Disposable2 get() = getNextHelped().unwrapResult()

    /**
     * Runs any pending PriorityTask2 found in _next before rereading it, so callers only ever see
     * a node or a JobHolder2 marker.
     */
    fun getNextHelped(): Any {
        while (true) {
            val h = this._next
            if (h !is PriorityTask2) return h
            h.process(this)
        }
    }

    /**
     * Unlinks this node itself and returns null when this call marked it. It returns the marker's
     * node when it was already removed, and this when it links only to itself. After marking, the
     * successor's findLivePrev unlinks it physically.
     */
    fun removeFirstOrNull(): Disposable2? {
        while (true) {
            val next = getNextHelped()
            if (next is JobHolder2) return next.ref
            if (next === this) return next as Disposable2
            if (NEXT_UPDATER.compareAndSet(this, next, (next as Disposable2).getOrCreateRemoved())) {
                next.findLivePrev(null)
                return null
            }
        }
    }

    /**
     * When this is removed findLivePrev gives null, and the walk falls back along _prev to the
     * nearest unremoved node.
     */
    fun findPrevNode(): Disposable2 {
        return findLivePrev(null) ?: findLastAlive(_prev as Disposable2)
    }

    fun findLastAlive(start: Disposable2): Disposable2 {
        var node = start
        while (node.isRemoved()) {
            node = node._prev as Disposable2
        }
        return node
    }

    /**
     * Returns the first successor that this call itself removes, or null once the walk comes back
     * to this. A successor being removed by another thread is helped out first and the walk
     * restarts.
     */
    fun findNextAlive(): Disposable2? {
        var node = getNextHelped() as Disposable2
        while (true) {
            if (node === this) return null
            if (node.tryRemoveSelf()) return node
            node.helpRemove()
            node = getNextHelped() as Disposable2
        }
    }

    /**
     * Starts from the cached _prev and walks forward to the node whose _next is this, caching it
     * with a CAS. Marked nodes are cut out through the node before them (last), or stepped back
     * past via _prev when none is known. Pending operations are helped and the walk restarts, but
     * it gives null if op is earlier than them. Also gives null when this itself is removed.
     */
    fun findLivePrev(op: PriorityTask2?): Disposable2? {
        findPrev@ while (true) {
            val prevNode = _prev as Disposable2
            var curNode = prevNode
            while (true) {
                var last: Disposable2? = null
                while (true) {
                    val curNext = curNode._next
                    if (curNext === this) {
                        if (prevNode === curNode) return curNode
                        if (!PREV_UPDATER.compareAndSet(this, prevNode, curNode)) {
                            continue@findPrev
                        }
                        return curNode
                    }
                    if (isRemoved()) return null
                    if (curNext === op) return curNode
                    if (curNext is PriorityTask2) {
                        if (op != null && op.isEarlierThan(curNext)) return null
                        curNext.process(curNode)
                        continue@findPrev
                    }
                    if (curNext is JobHolder2) {
                        if (last != null) {
                            if (!NEXT_UPDATER.compareAndSet(last, curNode, curNext.ref)) continue@findPrev
                            curNode = last
                            break
                        }
                        curNode = curNode._prev as Disposable2 // backwards link
                        continue
                    }
                    last = curNode
                    curNode = curNext as Disposable2 // move forwards
                }
            }
        }
    }

    open fun isRemoved(): Boolean = getNextHelped() is JobHolder2

    /**
     * Expects this to be marked already; the cast fails otherwise.
     */
    fun helpRemove() {
        ((getNextHelped() as JobHolder2).ref).removeHelpLoop()
    }

    /**
     * Skips forward over marked nodes to the first live one, whose findLivePrev then unlinks the
     * marked chain before it.
     */
    fun removeHelpLoop() {
        var cur: Disposable2 = this
        var next = cur.getNextHelped()
        while (next is JobHolder2) {
            cur = next.ref
            next = cur.getNextHelped()
        }
        cur.findLivePrev(null)
    }

    open fun tryRemoveSelf(): Boolean {
        return removeFirstOrNull() == null
    }

    // 0 if the link could not be set, otherwise 1 or 2 depending on the operation's result
    fun addConditional(node: Disposable2, next: Disposable2, condAdd: NodeOperation): Int {
        PREV_UPDATER.lazySet(node, this)
        NEXT_UPDATER.lazySet(node, next)
        condAdd.next = next
        // Publishing condAdd instead of node lets process decide whether node or the old successor
        // ends up linked. A return of 0 means this no longer pointed at next.
        if (!NEXT_UPDATER.compareAndSet(this, next, condAdd)) return 0
        return if (condAdd.process(this) == null) 1 else 2
    }

    /**
     * Succeeds only while this links to itself, i.e. the list is empty. After the CAS the ring is
     * this, node, this, and correctPrev sets this._prev to node.
     */
    fun addLastIfEmpty(node: Disposable2): Boolean {
        PREV_UPDATER.lazySet(node, this)
        NEXT_UPDATER.lazySet(node, this)
        while (true) {
            if (getNextHelped() !== this) return false
            if (NEXT_UPDATER.compareAndSet(this, this, node)) {
                node.correctPrev(this)
                return true
            }
        }
    }

    fun addLast(node: Disposable2) {
        while (true) { // lock-free loop on prev.next
            val prev = findPrevNode()
            if (prev.insertBetween(node, this)) return // added
        }
    }

    /**
     * Plain lazySet is enough for node's own links because nothing can reach node until the CAS on
     * this._next publishes it. A false return makes addLast look up the predecessor again.
     */
    fun insertBetween(node: Disposable2, next: Disposable2): Boolean {
        PREV_UPDATER.lazySet(node, this)
        NEXT_UPDATER.lazySet(node, next)

        if (!NEXT_UPDATER.compareAndSet(this, next, node)) return false
        // added successfully -- fix up the list

        node.correctPrev(next)
        return true
    }

    override fun toString(): String = "${this::classSimpleName}@$identityHex"
}
