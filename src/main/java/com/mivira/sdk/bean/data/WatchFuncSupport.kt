/*
 * Names watch features by a numeric index, one per constant; fromIndex does a linear search and
 * returns null for unmatched indexes.
 */
package com.mivira.sdk.bean.data

enum class WatchFuncSupport(val index: Int) {
    GifWatchFace(index = 0),
    MapNavi(index = 1),
    ChatAi(index = 2),
    WeatherForecast(index = 3),
    Stock(index = 4),
    Reminder(index = 5),
    ;

    companion object {
        fun fromIndex(index: Int): WatchFuncSupport? {
            return WatchFuncSupport.values().find { it.index == index };
        }
    }
}
