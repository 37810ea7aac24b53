package unnamed

import com.mivira.sdk.bean.data.WatchFuncSupport

/** Reads the function switches a watch reports ("on_off_str": one '0'/'1' per [WatchFuncSupport.index]). */
object RecordSorter {
    /** True when the flag at the function's index is '1'; a missing flag means not supported. */
    fun isSupported(func: WatchFuncSupport, onOff: String?): Boolean =
        onOff?.getOrNull(func.index) == '1'
}
