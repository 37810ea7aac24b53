/*
 * Binary search over a sorted IntArray range, which findIndex uses to locate an index in
 * SeriesData's offsets.
 */
package unnamed

fun binarySearch(array: IntArray, value: Int, fromIndex: Int, toIndex: Int): Int {
	var low = fromIndex
	var high = toIndex - 1

	while (low <= high) {
		val mid = (low + high).ushr(1)
		val midValue = array[mid]

		when {
			midValue < value -> low = mid + 1
			midValue > value -> high = mid - 1
			else -> return mid // found
		}
	}
	return -(low + 1)
}

fun SeriesData.findIndex(index: Int): Int {
	val keyIndex = binarySearch(offsets, index + 1, 0, blocks.size)
	// Searches for index + 1, and inv() turns a miss into its insertion point: offsets [0, 3, 5]
	// with index 3 give -3, then 2.
	return if (keyIndex < 0) keyIndex.inv() else keyIndex
}
