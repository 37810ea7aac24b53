/*
 * Turns the change between two IndexedCollection windows into ListUpdateCallback events.
 * dispatchDiff derives an overlap band from each list's lastIndex and firstIndex and reports it as
 * a removal and then an insertion. It then calls dispatchRange twice to report changed spans
 * tagged with an ItemMoveType payload. Last, it inserts or removes the size difference at the
 * tail.
 */
package unnamed

import androidx.recyclerview.widget.ListUpdateCallback
import kotlin.math.max
import kotlin.math.min

/**
 * 集合比较助手类，用于比较新老集合的内容变化，然后派发观察器
 * */
internal object ListDiffHelper {

    /**
     * Emits onChanged for the span from firstStart to firstEnd, then for the span from secondStart
     * to secondEnd, and skips any span of zero or negative length; the parameter order interleaves
     * the two spans.
     */
    fun dispatchRange(
        callback: ListUpdateCallback,
        firstEnd: Int, secondStart: Int,
        firstStart: Int, secondEnd: Int,
        payload: Any?
    ) {
        val firstCount = firstEnd - firstStart
        if (firstCount > 0) {
            callback.onChanged(firstStart, firstCount, payload)
        }
        val secondCount = secondEnd - secondStart
        if (secondCount > 0) {
            callback.onChanged(secondStart, secondCount, payload)
        }
    }

    /**
     * 使用指定的观察器，来比较新老集合内容的差异变化，并派发对应的数据刷新事件
     */
    fun <T> dispatchDiff(
        callback: ListUpdateCallback,
        oldList: IndexedCollection<T>,
        newList: IndexedCollection<T>
    ) {
        // 新老集合的最大头索引的最大值
        val start = max(oldList.lastIndex, newList.lastIndex)
        val end = min(
            oldList.lastIndex + oldList.firstIndex,
            newList.lastIndex + newList.firstIndex
        )

        // 有重叠内容的
        val overlap = end - start
        // Example: old lastIndex 2 with firstIndex 5 and new lastIndex 4 with firstIndex 6 give
        // start 4 and end 7, so onRemoved(4, 3) and then onInserted(4, 3).
        if (overlap > 0) {
            // 这段是重叠内容，老集合中的只做删除的通知
            callback.onRemoved(start, overlap)
            // 新集合中的只做新增内容的通知
            callback.onInserted(start, overlap)
        }

        val rangeStart = min(start, end)
        val rangeEnd = max(start, end)
        // 比较老集合和重叠内容中，老集合中独有的差异
        dispatchRange(
            callback,
            rangeStart,
            rangeEnd,
            oldList.lastIndex.clamp(newList.size),
            (oldList.lastIndex + oldList.firstIndex).clamp(newList.size),
            ItemMoveType.ITEM_TO_PLACEHOLDER,
        )
        // 比较新集合和重叠内容中，新集合中独有的差异
        dispatchRange(
            callback,
            rangeStart,
            rangeEnd,
            newList.lastIndex.clamp(oldList.size),
            (newList.lastIndex + newList.firstIndex).clamp(oldList.size),
            ItemMoveType.PLACEHOLDER_TO_ITEM,
        )

        // 对比新老集合不重叠的那部分内容，通知刷新内容以确保完全覆盖比较的两者
        val start2 = newList.size - oldList.size
        // Example: old size 5 and new size 8 give onInserted(5, 3); old size 8 and new size 5 give
        // onRemoved(5, 3).
        if (start2 > 0) {
            // 如果新集合比老集合的内容多，则不重叠的那部分新集合内容为新增内容
            callback.onInserted(oldList.size, start2)
        } else if (start2 < 0) {
            // 如果新集合比老集合的内容少，则不重叠的那部分老集合内容为移除状态
            callback.onRemoved(oldList.size + start2, -start2)
        }
    }
}
