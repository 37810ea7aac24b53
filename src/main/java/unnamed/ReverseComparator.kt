package unnamed

/**
 * Orders Comparable values in descending order by swapping the arguments.
 */
object ReverseComparator : Comparator<Comparable<Any>> {
    override fun compare(a: Comparable<Any>, b: Comparable<Any>): Int {
        // For example, compare(1, 2) gives 2.compareTo(1), a positive value, so 2 sorts first.
        return b.compareTo(a)
    }

    override fun reversed(): Comparator<Comparable<Any>> {
        return naturalOrder()
    }
}
