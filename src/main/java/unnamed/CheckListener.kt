/*
 * Contract for checked-state changes: implementers supply onChecked, and onCheck forwards to it,
 * so overriding onChecked alone covers both calls.
 */
package unnamed

/**
 * Checked-state callback of the lists: holders report an adapter position, adapters map it to an
 * item. onCheck is the same call under the name some holders use.
 */
interface CheckListener<in T> {
    fun onChecked(item: T, checked: Boolean)

    fun onCheck(item: T, checked: Boolean) {
        onChecked(item, checked)
    }
}
