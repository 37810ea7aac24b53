package unnamed

import java.util.NoSuchElementException
import kotlin.UInt

/**
 * Read-only collection of UInt backed by an IntArray. Each Int is read as unsigned bits, e.g. -1
 * reads as 4294967295u.
 */
class UIntArray(
  private val storage: IntArray,
) : Collection<UInt> {
  override val size: Int
    get() = sizeOf(storage)

  override operator fun contains(element: UInt): Boolean = containsUInt(element)

  override fun containsAll(elements: Collection<UInt>): Boolean = containsAllValues(storage, elements)

  override fun isEmpty(): Boolean = isEmptyStorage(storage)

  fun containsUInt(element: UInt): Boolean = containsValue(storage, element)

  override fun iterator(): Iterator<UInt> = iteratorOf(storage)

  override fun toString(): String = toStringOf(storage)

  override fun hashCode(): Int = hashCodeOf(storage)

  override fun equals(other: Any?): Boolean = equalsStorage(storage, other)

  private class UIntIterator(private val array: IntArray) : Iterator<UInt> {
    private var index = 0
    override fun hasNext() = index < array.size

    fun nextUInt(): UInt {
      // Reading past the end throws, with the failing index as the message.
      if (index >= array.size) throw NoSuchElementException(index.toString())
      return array[index++].toUInt()
    }

    override fun next() = nextUInt()
  }

  companion object {
    /**
     * Returns the size of the collection.
     */
    public fun sizeOf(storage: IntArray): Int {
      return storage.size
    }

    /**
     * Checks if the specified element is contained in the storage.
     */
    public fun containsValue(storage: IntArray, element: UInt): Boolean {
      // Compares raw bits: toInt() turns 4294967295u back into -1, the value actually stored.
      return storage.contains(element.toInt())
    }

    /**
     * Returns `true` if every element of the specified collection is in the storage.
     * If the specified collection is empty the result is `true`.
     */
    public fun containsAllValues(storage: IntArray, elements: Collection<UInt>): Boolean {
      // The cast to Collection<*> makes an element that is not a UInt give false instead of a cast
      // exception.
      return (elements as Collection<*>).all { it is UInt && storage.contains(it.toInt()) }
    }

    /**
     * Checks if this collection contains no elements.
     */
    public fun isEmptyStorage(storage: IntArray): Boolean {
      return storage.size == 0
    }

    /**
     * Returns an iterator over this collection's elements.
     */
    public fun iteratorOf(storage: IntArray): Iterator<UInt> {
      return UIntIterator(storage)
    }

    public fun toStringOf(storage: IntArray): String {
      return "UIntArray(storage=${storage.contentToString()})"
    }

    public fun hashCodeOf(storage: IntArray): Int {
      // The hash depends only on the contents, so arrays holding the same values hash alike.
      return storage.contentHashCode()
    }

    public fun equalsStorage(storage: IntArray, other: Any?): Boolean {
      return other is UIntArray && storage == other.storage
    }
  }
}
