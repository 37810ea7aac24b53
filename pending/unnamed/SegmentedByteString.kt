/*
 * Presents bytes spread over several arrays as one ByteString without joining them first. Every
 * position lookup goes through directory: its first half gives each segment's cumulative end, and
 * its second half gives where that segment starts inside its array. Hashing, digesting, range
 * comparison and buffer writing walk the segments in order, while a(), i(), u() and toString()
 * first flatten everything through toByteArray. Example: array A with 3 bytes starting at index 2
 * and array B with 4 bytes starting at 0 give directory [3, 7, 2, 0].
 */
package unnamed

import java.security.MessageDigest

import okio.Buffer

/**
 * A byte string split over several arrays. `directory` holds the cumulative end offset of
 * each segment, followed by the start position of each segment inside its array.
 */
internal class SegmentedByteString(
    @Transient val segments: Array<ByteArray>,
    @Transient val directory: IntArray,
) : ByteString(ByteString.e.e()) {

    /**
     * Returns the last cumulative end, which is the total byte count: 7 in the [3, 7, 2, 0]
     * example.
     */
    override fun g(): Int = directory[segments.size - 1]

    override fun a(): String = toByteString().a()

    override fun c(algorithm: String): ByteString {
        val digestBytes = MessageDigest.getInstance(algorithm).run {
            var pos = 0
            for (s in segments.indices) {
                val segmentOffset = directory[segments.size + s]
                val segmentSize = directory[s]
                // Each segment contributes its cumulative end minus the previous end, read from
                // its own start offset, so the digest sees the bytes in logical order without a
                // flat copy.
                update(segments[s], segmentOffset, segmentSize - pos)
                pos = segmentSize
            }
            digest()
        }
        return ByteString(digestBytes)
    }

    fun toByteArray(): ByteArray {
        // Copies each segment's slice into a new array at its logical position; with [3, 7, 2, 0],
        // A[2..4] lands at 0..2 and B[0..3] at 3..6.
        val result = ByteArray(s())
        var pos = 0
        for (s in segments.indices) {
            val segmentOffset = directory[segments.size + s]
            val segmentSize = directory[s]
            val size = segmentSize - pos
            segments[s].copyInto(result, pos, segmentOffset, segmentOffset + size)
            pos += size
        }
        return result
    }

    override fun j(): ByteArray = toByteArray() // Defensive copy.

    override fun k(pos: Int): Byte {
        // Checks the index against the total length before any segment is located.
        checkOffsetAndCount(directory[segments.size - 1].toLong(), pos.toLong(), 1L)
        val segment = segment(pos)
        val segmentPos = segmentPos(segment, pos)
        // Subtracts the segment's logical start and adds its array start: in the example, k(5)
        // falls in segment 1 with logical start 3, so it reads B[5 - 3 + 0] = B[2].
        return segments[segment][pos - segmentPos + directory[segments.size + segment]]
    }

    /**
     * Logical index where a segment begins: 0 for the first, otherwise the previous segment's
     * cumulative end; pos is not used.
     */
    private fun segmentPos(segment: Int, pos: Int): Int {
        return if (segment == 0) 0 else directory[segment - 1]
    }

    override fun m(offset: Int, other: ByteString, otherOffset: Int, byteCount: Int): Boolean {
        // Rejects a negative offset or a range running past s(); the bounds of other are left to
        // its own n call.
        if (offset < 0 || offset > s() - byteCount) return false

        var segmentIndex = segment(offset)
        var otherOffset = otherOffset
        var pos = offset
        val limit = pos + byteCount
        var otherLimit = byteCount

        while (pos < limit) {
            val segmentPos = segmentPos(segmentIndex, pos)
            val segmentSize = directory[segmentIndex] - segmentPos
            val segmentOffset = directory[segments.size + segmentIndex]
            // Bytes to compare in this segment run to the segment end or the range limit,
            // whichever comes first: with offset 2 and byteCount 4 in the example, segment 0 gives
            // 1 byte and segment 1 gives 3.
            otherLimit = minOf(limit, segmentPos + segmentSize) - pos
            // Each piece is handed to other.n with the matching slice of this segment's array, and
            // the loop stops at the first piece that differs.
            if (!other.n(otherOffset, segments[segmentIndex], segmentOffset + (pos - segmentPos), otherLimit)) {
                return false
            }
            otherOffset += otherLimit
            pos += otherLimit
            segmentIndex++
        }
        return true
    }

    override fun n(
        offset: Int,
        other: ByteArray,
        otherOffset: Int,
        byteCount: Int,
    ): Boolean {
        // Checks both this range and the array range before any segment is read; failing either
        // returns false rather than reading out of range.
        if (offset < 0 || offset > s() - byteCount ||
            otherOffset < 0 || otherOffset > other.size - byteCount
        ) {
            return false
        }

        var segmentIndex = segment(offset)
        var otherOffset = otherOffset
        var pos = offset
        val limit = pos + byteCount
        var otherLimit = byteCount

        while (pos < limit) {
            val segmentPos = segmentPos(segmentIndex, pos)
            val segmentSize = directory[segmentIndex] - segmentPos
            val segmentOffset = directory[segments.size + segmentIndex]
            // Same per-segment slicing as m, but each slice is compared against the plain array
            // directly.
            otherLimit = minOf(limit, segmentPos + segmentSize) - pos
            if (!arrayRangeEquals(
                    segments[segmentIndex],
                    segmentOffset + (pos - segmentPos), other, otherOffset, otherLimit
                )
            ) {
                return false
            }
            otherOffset += otherLimit
            pos += otherLimit
            segmentIndex++
        }
        return true
    }

    private fun writeReplace(): Any = toByteString()

    override fun equals(other: Any?): Boolean {
        return when {
            other === this -> true
            // Equal s() and a full-range m comparison decide it, so a flat ByteString holding the
            // same bytes compares equal.
            other is ByteString -> other.s() == s() &&
                    m(0, other, 0, s())
            else -> false
        }
    }

    override fun hashCode(): Int {
        // A nonzero f() is returned as is; otherwise the hash is computed below and passed to o.
        var result = f()
        if (result != 0) return result

        result = 1
        var pos = 0
        for (s in segments.indices) {
            val segmentOffset = directory[segments.size + s]
            val segmentLimit = directory[s]
            val segmentSize = segmentLimit - pos
            val segment = segments[s]
            val l = segmentOffset + segmentSize
            for (j in segmentOffset until l) {
                // A 31-based polynomial over signed byte values, starting from 1 and visiting
                // bytes in logical order, so the result depends on content and not on how it is
                // split.
                result = 31 * result + segment[j]
            }
            pos = segmentLimit
        }
        return result.also { o(result) }
    }

    override fun i(): String = toByteString().i()

    override fun u(): ByteString = toByteString().u()

    override fun toString(): String = toByteString().toString()

    fun toByteString(): ByteString = ByteString(toByteArray())

    override fun w(buffer: Buffer, offset: Int, byteCount: Int) {
        var pos = offset
        val limit = offset + byteCount
        var segmentIndex = segment(offset)
        while (pos < limit) {
            val segmentPos = segmentPos(segmentIndex, pos)
            val segmentSize = directory[segmentIndex] - segmentPos
            val segmentOffset = directory[segments.size + segmentIndex]
            val byteCount2 = minOf(limit, segmentPos + segmentSize) - pos
            val s0Pos = segmentOffset + (pos - segmentPos)

            // Each piece becomes its own Segment over segments[segmentIndex] from s0Pos to s0Pos +
            // byteCount2.
            val s0 = Segment(segments[segmentIndex], s0Pos, s0Pos + byteCount2, true, false)
            // When buffer.a is null, s0 becomes buffer.a with g and f pointing at itself; later
            // pieces go to c on the g of buffer.a.
            if (buffer.a == null) {
                s0.g = s0
                s0.f = s0
                buffer.a = s0
            } else {
                buffer.a!!.g!!.c(s0)
            }

            pos += byteCount2
            segmentIndex++
        }
        // G0 receives H0() plus byteCount only after every piece has been linked.
        buffer.G0(buffer.H0() + byteCount)
    }
}
