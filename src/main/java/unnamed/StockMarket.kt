/*
 * Supplies stock helpers: the default quote sources, a table of codes and names, fixed sample
 * quotes and a trading-hours check. The samples are built eagerly in apply blocks when the object
 * is first used. Three carry full detail, summary and chart sections. Two set only a code and name
 * and leave the other sections null. isTradingHours reads the device clock and shares no state
 * with the rest.
 */
package unnamed

import com.mivira.sdk.bean.stock.StockInfo
import java.util.Calendar

object StockHelper {

    val logger = Logger.tag("Stock")

    /**
     * Sources are kept in list order with the primary first; this object only stores them.
     */
    val defaultSources: List<StockSource> = listOf(
        PrimaryStockSource,
        SecondaryStockSource
    )

    /**
     * Pairs of exchange-prefixed code and display name; as a List of pairs, a lookup scans
     * linearly and nothing prevents a repeated code.
     */
    val stockNames = listOf(
        "sh600000" to "浦发银行",
        "sh600004" to "白云机场",
        "sh600006" to "东风汽车",
        "sh600007" to "中国国贸",
        "sh600008" to "首创环保",
        "sh600009" to "上海机场",
        "sh600010" to "包钢股份",
        "sh600011" to "华能国际",
        "sh600012" to "皖通高速",
        "sh600015" to "华夏银行",
        "sh600016" to "民生银行",
        "sh600017" to "日照港",
        "sh600018" to "上港集团",
        "sh600019" to "宝钢股份",
        "sh600020" to "中原高速",
        "sh600021" to "上海电力",
        "sh600022" to "山东钢铁",
        "sh600023" to "浙能电力",
        "sh600025" to "华能水电",
        "sh600026" to "中远海能",
    )

    /**
     * Full sample: increase is nowPri minus yestodEndPri (7.150 - 7.100 = 0.05), and increPer is
     * that change over the previous close as a percent (0.05 / 7.100 ≈ 0.70).
     */
    val bankStock = StockInfo().apply {
        data = StockInfo.Data().apply {
            gid = "sh600000"
            increPer = "0.70"
            increase = "0.05"
            name = "浦发银行"
            todayStartPri = "7.110"
            yestodEndPri = "7.100"
            nowPri = "7.150"
            todayMax = "7.170"
            todayMin = "7.090"
            // competitivePri and reservePri repeat the best bid price (buyOnePri) and the best ask
            // price (sellOnePri).
            competitivePri = "7.140"
            reservePri = "7.150"
            traNumber = "342882"
            traAmount = "244498953.000"
            // Bid prices step down by 0.01 from 7.140 and ask prices step up by 0.01 from 7.150,
            // each paired with a count field.
            buyOne = "57000"
            buyOnePri = "7.140"
            buyTwo = "445300"
            buyTwoPri = "7.130"
            buyThree = "344100"
            buyThreePri = "7.120"
            buyFour = "163000"
            buyFourPri = "7.110"
            buyFive = "701900"
            buyFivePri = "7.100"
            sellOne = "417158"
            sellOnePri = "7.150"
            sellTwo = "426627"
            sellTwoPri = "7.160"
            sellThree = "542799"
            sellThreePri = "7.170"
            sellFour = "308480"
            sellFourPri = "7.180"
            sellFive = "787900"
            sellFivePri = "7.190"
            date = "2024-02-29"
            time = "15:00:01"
        }
        // Summary mirrors the detail: dot equals nowPri, nowPic equals increase, rate equals
        // increPer, and traNumber is copied.
        dapandata = StockInfo.DapanData().apply {
            dot = "7.150"
            name = "浦发银行"
            nowPic = "0.050"
            rate = "0.70"
            // Equals the detail traAmount divided by 10,000 and rounded: 244498953 / 10000 ≈
            // 24450.
            traAmount = "24450"
            traNumber = "342882"
        }
        gopicture = StockInfo.Gopicture().apply {
            minurl = "http://image.sinajs.cn/newchart/min/n/sh600000.gif"
            dayurl = "http://image.sinajs.cn/newchart/daily/n/sh600000.gif"
            weekurl = "http://image.sinajs.cn/newchart/weekly/n/sh600000.gif"
            monthurl = "http://image.sinajs.cn/newchart/monthly/n/sh600000.gif"
        }
    }

    /**
     * Partial sample with only code and name set and both other sections null, so readers must
     * null-check them.
     */
    val steelStock = StockInfo().apply {
        data = StockInfo.Data().apply {
            gid = "sh600001"
            name = "邯郸钢铁"
        }
        dapandata = null
        gopicture = null
    }

    val chemStock = StockInfo().apply {
        data = StockInfo.Data().apply {
            gid = "sh600002"
            name = "齐鲁石化"
        }
        dapandata = null
        gopicture = null
    }

    /**
     * Same layout as bankStock: 10.130 - 10.010 = 0.12, 0.12 / 10.010 ≈ 1.20 percent, and
     * 213336988 / 10000 ≈ 21334 in the summary.
     */
    val airportStock = StockInfo().apply {
        data = StockInfo.Data().apply {
            gid = "sh600004"
            increPer = "1.20"
            increase = "0.12"
            name = "白云机场"
            todayStartPri = "9.970"
            yestodEndPri = "10.010"
            nowPri = "10.130"
            todayMax = "10.130"
            todayMin = "9.960"
            competitivePri = "10.120"
            reservePri = "10.130"
            traNumber = "212319"
            traAmount = "213336988.000"
            buyOne = "235700"
            buyOnePri = "10.120"
            buyTwo = "2600"
            buyTwoPri = "10.110"
            buyThree = "18600"
            buyThreePri = "10.100"
            buyFour = "100900"
            buyFourPri = "10.090"
            buyFive = "95000"
            buyFivePri = "10.080"
            sellOne = "187067"
            sellOnePri = "10.130"
            sellTwo = "38100"
            sellTwoPri = "10.140"
            sellThree = "68500"
            sellThreePri = "10.150"
            sellFour = "29600"
            sellFourPri = "10.160"
            sellFive = "36200"
            sellFivePri = "10.170"
            date = "2024-02-29"
            time = "15:00:00"
        }
        dapandata = StockInfo.DapanData().apply {
            dot = "10.130"
            name = "白云机场"
            nowPic = "0.120"
            rate = "1.20"
            traAmount = "21334"
            traNumber = "212319"
        }
        gopicture = StockInfo.Gopicture().apply {
            minurl = "http://image.sinajs.cn/newchart/min/n/sh600004.gif"
            dayurl = "http://image.sinajs.cn/newchart/daily/n/sh600004.gif"
            weekurl = "http://image.sinajs.cn/newchart/weekly/n/sh600004.gif"
            monthurl = "http://image.sinajs.cn/newchart/monthly/n/sh600004.gif"
        }
    }

    /**
     * Falling sample: 6.050 - 6.070 = -0.02 and -0.02 / 6.070 ≈ -0.33 percent, so both change
     * fields and nowPic carry a minus sign.
     */
    val motorStock = StockInfo().apply {
        data = StockInfo.Data().apply {
            gid = "sz600000"
            increPer = "-0.33"
            increase = "-0.02"
            name = "东风汽车"
            todayStartPri = "6.080"
            yestodEndPri = "6.070"
            nowPri = "6.050"
            todayMax = "6.150"
            todayMin = "6.000"
            competitivePri = "6.040"
            reservePri = "6.050"
            traNumber = "356121"
            traAmount = "215582702.000"
            buyOne = "350200"
            buyOnePri = "6.040"
            buyTwo = "295100"
            buyTwoPri = "6.030"
            buyThree = "297600"
            buyThreePri = "6.020"
            buyFour = "187500"
            buyFourPri = "6.010"
            buyFive = "159500"
            buyFivePri = "6.000"
            sellOne = "400400"
            sellOnePri = "6.050"
            sellTwo = "527700"
            sellTwoPri = "6.060"
            sellThree = "228000"
            sellThreePri = "6.070"
            sellFour = "303200"
            sellFourPri = "6.080"
            sellFive = "336000"
            sellFivePri = "6.090"
            date = "2024-03-01"
            time = "15:00:00"
        }
        dapandata = StockInfo.DapanData().apply {
            dot = "6.050"
            name = "东风汽车"
            nowPic = "-0.020"
            rate = "-0.33"
            traAmount = "21558"
            traNumber = "356121"
        }
        gopicture = StockInfo.Gopicture().apply {
            minurl = "http://image.sinajs.cn/newchart/min/n/sh600006.gif"
            dayurl = "http://image.sinajs.cn/newchart/daily/n/sh600006.gif"
            weekurl = "http://image.sinajs.cn/newchart/weekly/n/sh600006.gif"
            monthurl = "http://image.sinajs.cn/newchart/monthly/n/sh600006.gif"
        }
    }

    /**
     * Returns true only Monday to Friday, from 9:30 to 11:30 or from 13:00 to 14:59 local time; no
     * holiday calendar is consulted.
     */
    fun isTradingHours(): Boolean {
        // Calendar.getInstance uses the default time zone, so the result follows the device
        // setting, not the exchange's zone.
        val calendar = Calendar.getInstance()
        val dayOfWeek = calendar.get(Calendar.DAY_OF_WEEK)
        if (dayOfWeek == Calendar.SUNDAY || dayOfWeek == Calendar.SATURDAY) {
            return false
        }

        val hour = calendar.get(Calendar.HOUR_OF_DAY)
        val minute = calendar.get(Calendar.MINUTE)

        // Minute checks are inclusive: 9:30 and 11:30 count as open, 9:29 and 11:31 do not; hour
        // 12 falls to else, and 15:00 is closed because 15 is not in 13..14.
        val isOpening = when (hour) {
            9 -> minute >= 30
            10 -> true
            11 -> minute <= 30
            in 13..14 -> true
            else -> false
        }

        return isOpening
    }
}
