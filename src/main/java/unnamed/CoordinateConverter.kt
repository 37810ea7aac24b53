/*
 * Shifts WGS-84 points by a latitude-dependent offset to get GCJ-02, and inverts that shift
 * numerically. convert adds offset's two deltas, and convertInverse repeatedly calls convert on a
 * guess and corrects the guess by the remaining error. offset builds raw shifts from transformLat
 * and transformLng around the point (105, 35).
 */
package unnamed

import kotlin.math.PI
import kotlin.math.abs
import kotlin.math.cos
import kotlin.math.sin
import kotlin.math.sqrt

/**
 * Converts between GPS coordinates (WGS-84, what the phone's and the watch's receivers report) and
 * the offset coordinates the maps use in mainland China (GCJ-02). Points outside China are the
 * same in both. Results are {latitude, longitude}.
 */
object CoordinateConverter {

    /**
     * offset uses A and EE as an ellipsoid's semi-major axis and squared eccentricity, turning the
     * raw shifts into degrees at the point's latitude.
     */
    private const val A = 6378245.0
    private const val EE = 0.00669342162296594323

    /** WGS-84 to GCJ-02. */
    @JvmStatic
    fun convert(lat: Double, lng: Double): DoubleArray {
        if (outOfChina(lat, lng)) return doubleArrayOf(lat, lng)
        val (dLat, dLng) = offset(lat, lng)
        return doubleArrayOf(lat + dLat, lng + dLng)
    }

    /** GCJ-02 back to WGS-84, refined until the forward conversion lands on the given point. */
    @JvmStatic
    fun convertInverse(lat: Double, lng: Double): DoubleArray {
        if (outOfChina(lat, lng)) return doubleArrayOf(lat, lng)
        var wgsLat = lat
        var wgsLng = lng
        // Starting from the GCJ-02 point itself, each round moves the guess against the forward
        // error: if convert(guess) lands 0.002° north of the target, the guess moves 0.002° south.
        // The loop ends when both errors are under 1e-9 degrees, or after ten rounds with the last
        // guess.
        repeat(10) {
            val gcj = convert(wgsLat, wgsLng)
            val errLat = gcj[0] - lat
            val errLng = gcj[1] - lng
            wgsLat -= errLat
            wgsLng -= errLng
            if (abs(errLat) < 1e-9 && abs(errLng) < 1e-9) return doubleArrayOf(wgsLat, wgsLng)
        }
        return doubleArrayOf(wgsLat, wgsLng)
    }

    /**
     * This is a rectangle test, not a border test: every point inside the box is shifted.
     */
    private fun outOfChina(lat: Double, lng: Double): Boolean =
        lng < 72.004 || lng > 137.8347 || lat < 0.8293 || lat > 55.8271

    private fun offset(lat: Double, lng: Double): DoubleArray {
        var dLat = transformLat(lng - 105.0, lat - 35.0)
        var dLng = transformLng(lng - 105.0, lat - 35.0)
        val radLat = lat / 180.0 * PI
        var magic = sin(radLat)
        magic = 1 - EE * magic * magic
        val sqrtMagic = sqrt(magic)
        // Both shifts become degrees by dividing by a radius and multiplying by 180/π: the
        // meridian radius for latitude, and for longitude the parallel's radius, which shrinks
        // with cos(latitude).
        dLat = dLat * 180.0 / ((A * (1 - EE)) / (magic * sqrtMagic) * PI)
        dLng = dLng * 180.0 / (A / sqrtMagic * cos(radLat) * PI)
        return doubleArrayOf(dLat, dLng)
    }

    private fun transformLat(x: Double, y: Double): Double {
        var ret = -100.0 + 2.0 * x + 3.0 * y + 0.2 * y * y + 0.1 * x * y + 0.2 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(y * PI) + 40.0 * sin(y / 3.0 * PI)) * 2.0 / 3.0
        ret += (160.0 * sin(y / 12.0 * PI) + 320 * sin(y * PI / 30.0)) * 2.0 / 3.0
        return ret
    }

    private fun transformLng(x: Double, y: Double): Double {
        var ret = 300.0 + x + 2.0 * y + 0.1 * x * x + 0.1 * x * y + 0.1 * sqrt(abs(x))
        ret += (20.0 * sin(6.0 * x * PI) + 20.0 * sin(2.0 * x * PI)) * 2.0 / 3.0
        ret += (20.0 * sin(x * PI) + 40.0 * sin(x / 3.0 * PI)) * 2.0 / 3.0
        ret += (150.0 * sin(x / 12.0 * PI) + 300.0 * sin(x / 30.0 * PI)) * 2.0 / 3.0
        return ret
    }
}
