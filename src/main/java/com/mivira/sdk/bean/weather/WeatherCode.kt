/*
 * Maps weather codes or Chinese weather text to one-byte device codes, and maps wind-direction
 * text to a byte. The text overload looks up a code in weatherCodeDebugMap and passes it to the
 * numeric overload. There, codes that are not listed fall back to matching the text against wind
 * descriptions, and anything still unmatched gives 38.
 */
package com.mivira.sdk.bean.weather

object WeatherCode {

    fun getWeatherCode(code: Int, weather: String): Byte {
        // Paired codes share one result: 100 and 150 both give 0, and 101 and 151 both give 3. The
        // Int produced by the when is converted to Byte at the end.
        return when (code) {
            100 -> 0
            150 -> 0
            102 -> 1
            152 -> 1
            103 -> 2
            153 -> 2
            101 -> 3
            151 -> 3
            104 -> 4
            300 -> 11
            350 -> 11
            301 -> 20
            351 -> 20
            305, 309, 314, 399 -> 14
            306, 315 -> 15
            307, 316 -> 16
            308 -> 22
            310, 317 -> 17
            311, 318 -> 18
            312 -> 19
            313 -> 23
            303 -> 21
            302 -> 12
            304 -> 13
            406, 405, 404 -> 23
            456 -> 23
            400, 408 -> 26
            401, 409 -> 27
            402, 410 -> 28
            457 -> 25
            407 -> 25
            403 -> 29
            499 -> 24
            500, 501 -> 35
            509, 510, 514, 515 -> 35
            502, 511, 512, 513 -> 10
            504 -> 30
            503 -> 31
            507 -> 32
            508 -> 33
            900 -> 36
            901 -> 37
            else -> {
                // Unknown code: match the text against wind descriptions, the index is the code
                val weatherArr = listOf(
                    "有风/和风/清风/微风",
                    "平静",
                    "大风/强风/劲风/疾风",
                    "飓风/狂爆风",
                    "热带风暴/风暴",
                    "龙卷风"
                )
                // An entry matches when the text equals the whole entry or sits next to a slash.
                // For example, "微风" matches entry 0 through "/微风", and "平静" equals entry 1.
                weatherArr.forEachIndexed { index, item ->
                    if (weather == item || item.contains("/$weather") || item.contains("$weather/")) {
                        // This returns from getWeatherCode itself, because forEachIndexed is
                        // inline, so the trailing toByte is skipped.
                        return index.toByte()
                    }
                }
                38
            }
        }.toByte()
    }

    fun getWindDirectionCode(windDirection: String): Byte {
        // The variants with and without "风" give the same code. Unknown text gives 0, the same as
        // no wind. The map is rebuilt on every call.
        return mapOf(
            "无风向" to 0.toByte(),
            "无" to 0.toByte(),
            "东" to 1.toByte(),
            "东风" to 1.toByte(),
            "南" to 2.toByte(),
            "南风" to 2.toByte(),
            "西" to 3.toByte(),
            "西风" to 3.toByte(),
            "北" to 4.toByte(),
            "北风" to 4.toByte(),
            "东南" to 5.toByte(),
            "东南风" to 5.toByte(),
            "东北" to 6.toByte(),
            "东北风" to 6.toByte(),
            "西北" to 7.toByte(),
            "西北风" to 7.toByte(),
            "西南" to 8.toByte(),
            "西南风" to 8.toByte(),
            "旋转不定" to 9.toByte()
        )[windDirection] ?: 0.toByte()
    }

    //调试使用
    val weatherCodeDebugMap = mapOf(
        "晴" to 100,
        "少云" to 102,
        "晴间多云" to 103,
        "多云" to 101,
        "阴" to 104,
        "霾/中度霾/重度霾/严重霾" to 502,
        "阵雨" to 300,
        "雷阵雨" to 302,
        "雷阵雨并伴有冰雹" to 304,
        "雨/小雨/毛毛雨/细雨/小雨-中雨" to 399,
        "中雨/中雨-大雨" to 306,
        "大雨/大雨-暴雨" to 307,
        "暴雨/暴雨-大暴雨" to 310,
        "大暴雨/大暴雨-特大暴雨" to 311,
        "特大暴雨" to 312,
        "强阵雨" to 301,
        "强雷阵雨" to 303,
        "极端降雨" to 308,
        "雨夹雪/阵雨夹雪/冻雨/雨雪天气" to 404,
        "雪" to 499,
        "阵雪" to 407,
        "小雪/小雪-中雪" to 400,
        "中雪/中雪-大雪" to 401,
        "大雪/大雪-暴雪" to 402,
        "暴雪" to 403,
        "浮尘" to 504,
        "扬沙" to 503,
        "沙尘暴" to 507,
        "强沙尘暴" to 508,
        "雾/轻雾/浓雾/强浓雾/特强浓雾" to 501,
        "热" to 900,
        "冷" to 901,
    )

    /**
     * Keys are matched exactly, so "小雨" alone is not found and becomes -1. That value reaches the
     * else branch, where it ends as 38 unless it is wind text. "晴" gives 100, which maps to 0.
     */
    fun getWeatherCode(weather: String): Byte {
        return getWeatherCode(weatherCodeDebugMap[weather] ?: -1, weather)
    }
}
