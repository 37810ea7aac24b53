/*
 * Encodes the current date and a multi-day weather list into a custom command payload.
 * buildWeatherCommand writes a 7-byte header (two fixed bytes, year, month, day, day count) and
 * then one 6-byte block per day from encodeDayItem. encodeDayItem turns the item's string fields
 * into integers through parseIntOrZero.
 */
package unnamed

import com.jieli.jl_rcsp.model.base.BaseParameter
import com.jieli.jl_rcsp.model.base.CommandBase
import com.jieli.jl_rcsp.model.base.CommonResponse
import com.jieli.jl_rcsp.util.CommandBuilder
import com.mivira.sdk.bean.weather.WeatherCode
import com.mivira.sdk.bean.weather.WeatherRangeItem
import java.util.Calendar

internal open class WeatherCommand protected constructor(): BaseCommandHandler(){

    companion object
    {


        @JvmField
        val SPACE_BYTES = byteArrayOf(0x20)

        @JvmField
        val WEATHER_DESCRIPTOR = CommandConfig( 2, SPACE_BYTES)


    fun buildWeatherCommand( dayCount: Int,  weatherInfo: List<WeatherRangeItem?> ): CommandBase<BaseParameter, CommonResponse> {
        // Header plus six bytes per day: 3 days gives 7 + 18 = 25 bytes.
        val total = 7 + dayCount * 6
        val data = ByteArray(total)


        val calendar = Calendar.getInstance()
        val year = calendar.get(Calendar.YEAR)
        // Calendar.MONTH is zero-based, so March (2) is stored as 3.
        val month = calendar.get(Calendar.MONTH) + 1
        val day = calendar.get(Calendar.DAY_OF_MONTH)
        val yearBytes = ByteUtils.intToBytes(year)

        // 下标0-1：0xFF 0x20，下标2-3：年（2字节）
        data[0] = 0xFF.toByte()
        data[1] = 0x20.toByte()
        // Only the first two bytes returned by intToBytes are copied into indexes 2-3.
        System.arraycopy(yearBytes, 0, data, 2, 2)

        // 下标4：月
        data[4] = month.toByte()

        // 下标5：日
        data[5] = day.toByte()

        // 下标6：天数
        data[6] = dayCount.toByte()

        var offset = 7
        for (i in 0 until dayCount) {
            // If the list is shorter than dayCount, getOrNull yields null and that day becomes six
            // zero bytes.
            val item = weatherInfo.getOrNull( i)
            val itemBytes = encodeDayItem(item)
            System.arraycopy(itemBytes, 0, data, offset, 6)
            offset += 6
        }
        Logger.tag("Weather").log(3, "天气预报bytes = " + ByteUtils.bytesToHex(data))
        return  CommandBuilder.buildCustomCmd(data)
    }


    // Block layout: bytes 0-1 minimum temperature, 2-3 maximum temperature, 4 weather code, 5 UV
    // index; a null item stays all zeros.
    fun encodeDayItem(item:WeatherRangeItem?): ByteArray {
        val data = ByteArray(6)
        if (item != null) {
            // A value such as "12.5" fails toIntOrNull and is written as 0.
            val minTemp = item.tempMin?.let { parseIntOrZero(it) }?:0
            val maxTemp = item.tempMax?.let { parseIntOrZero(it) }?:0
            val minTempBytes = ByteUtils.intToBytes(minTemp)
            val maxTempBytes= ByteUtils.intToBytes(maxTemp)
            val weatherCode = WeatherCode.getWeatherCode(item.iconDay?.let { parseIntOrZero(it) }?:0,  item.textDay?:"")
            // toByte keeps only the low 8 bits of the parsed value.
            val uvIndex: Byte = (item.uvIndex?.let { parseIntOrZero(it) }?:0).toByte()
            System.arraycopy(minTempBytes, 0, data, 0, 2)
            System.arraycopy(maxTempBytes, 0, data, 2, 2)
            data[4] = weatherCode
            data[5] = uvIndex
        }
        return data
    }
    fun  parseIntOrZero(str: String?): Int {
        return str?.toIntOrNull() ?: 0
    }
    }
}
