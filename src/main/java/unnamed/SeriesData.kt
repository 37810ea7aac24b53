/*
 * Builds running item counts over the blocks once, at construction. For example, blocks of sizes
 * 3, 0 and 2 give offsets 3, 3 and 5.
 */
package unnamed

/**
 * A series held in blocks; offsets[k] is the number of items in blocks 0..k, so the block that
 * holds an item is found by a binary search over offsets (findIndex).
 */
class SeriesData(val blocks: List<List<*>>) {

    val offsets: IntArray = IntArray(blocks.size).also { ends ->
        var total = 0
        blocks.forEachIndexed { k, block ->
            total += block.size
            ends[k] = total
        }
    }
}
