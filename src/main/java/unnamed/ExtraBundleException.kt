package unnamed

import android.os.Bundle

/**
 * Runtime exception carrying a numeric code and optional extras bundle, set after construction.
 */
class ExtraBundleException(val code: Int, msg: String) : RuntimeException(msg) {

    var extras: Bundle? = null
}
