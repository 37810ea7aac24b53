/*
 * An upload callback for OTA results that logs successful responses at level 3.
 */
package unnamed

class OtaReportCallback(l: Logger2.Logger) : LoggingCallback<Any?>(l, "上报OTA结果") {

    override fun onSuccess(data: Any?) {
        OtaHelper.logTag.log(3, "${requestName()} onSuccess : $data")
    }
}
