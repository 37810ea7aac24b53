/*
 * A closed set of details: three singletons without data, and two data classes that compare by
 * value and whose var fields can be updated in place.
 */
package unnamed

/**
 * Extra detail carried by an OTA state or error: nothing, a network failure, a missing file, the
 * progress through the resource files, or whether the device must reconnect after the ready stage.
 */
sealed class OtaCode {

    object DEFAULT : OtaCode()

    object NETWORK : OtaCode()

    object FileNotFound : OtaCode()

    /** index is 1-based among total resource files; fileName is the one being written. */
    data class ResourceInfo(var index: Int, var total: Int, var fileName: String) : OtaCode()

    data class ReadyInfo(var needReconnect: Boolean) : OtaCode()
}
