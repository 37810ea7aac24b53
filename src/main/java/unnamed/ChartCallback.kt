/*
 * A single-method interface, so Kotlin callers can pass a lambda.
 */
package unnamed

import com.mivira.sdk.bean.server.chart.BloodPressureChart

/**
 * Receives a blood-pressure report from ChartRepository, with the key it was asked under.
 */
fun interface ChartCallback {
    fun onChartLoaded(key: ChartKey, chart: BloodPressureChart)
}
