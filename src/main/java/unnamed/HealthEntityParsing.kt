/*
 * Walks entity.data block by block with pos as the read offset. Summary blocks go to parse and
 * time blocks to parseData, which adds records to collector; both share bundle.
 */
package unnamed

import android.os.Bundle
import com.jieli.jl_rcsp.util.CHexConver
import com.mivira.sdk.bean.health.HealthData
import com.mivira.sdk.bean.health.HealthEntity
import java.util.Calendar

/**
 * Reads the blocks of a watch health file (HealthEntity: the header of type, date, check bytes,
 * version and interval in minutes, then the blocks) with this parser and returns the records found.
 * A block is two bytes b0 b1, a big-endian two-byte size and size bytes of data: b0 = b1 = 0xFF is
 * the summary packet (parse, which puts its values into bundle), any other pair is the hour and
 * minute of the entity's day at which the block's first slot ends (parseData). A block cut short
 * by the end of the file ends the reading.
 */
fun BaseDataParser.parseEntities(cid: Int, entity: HealthEntity, bundle: Bundle): List<HealthData> {
    val data = entity.data
    // An unsigned byte times 60000: space 5 gives 300000 ms, and 0xFF gives 255 minutes, not -1.
    val interval = (entity.space.toInt() and 0xFF) * 60_000
    val collector = mutableListOf<HealthData>()
    // With fewer than 9 bytes the start is 7, but a block needs four header bytes past it, so such
    // a file yields no records.
    var pos = if (data.size >= 9) 9 else 7
    while (pos + 4 <= data.size) {
        val b0 = data[pos].toInt() and 0xFF
        val b1 = data[pos + 1].toInt() and 0xFF
        val size = CHexConver.bytesToInt(data[pos + 2], data[pos + 3])
        pos += 4
        // Example: at pos 13 with size 20 and 30 bytes of data, 33 > 30, so the partial block is
        // dropped.
        if (pos + size > data.size) break
        val block = data.copyOfRange(pos, pos + size)
        pos += size
        if (b0 == 0xFF && b1 == 0xFF) {
            parse(b0, b1, size, block, bundle)
        } else {
            val endCalendar = Calendar.getInstance().apply {
                timeInMillis = entity.time
                set(Calendar.HOUR_OF_DAY, b0)
                set(Calendar.MINUTE, b1)
            }
            parseData(entity.time, block, collector, endCalendar, interval, bundle)
        }
    }
    Logger.tag("HealthDataParser").log(3, "$cid : type ${entity.type} : ${collector.size} records")
    return collector
}
