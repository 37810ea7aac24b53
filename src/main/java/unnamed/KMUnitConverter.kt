/*
 * getConverter returns one of two shared, stateless converter objects chosen by the unit type.
 */
package unnamed

/**
 * Converts stored kilometres for display: in the metric system unchanged, in the imperial system to
 * miles. toMetric gives the displayed value of a stored one, fromMetric the stored value of a
 * displayed one (as the profile and record pages use them).
 */
class KMUnitConverter {

    /**
     * Imperial alone selects the mile converter; any other system from fromValue gets the
     * pass-through one.
     */
    fun getConverter(unitType: Int): UnitConverter =
        if (UnitConverter.UnitSystem.fromValue(unitType) == UnitConverter.UnitSystem.Imperial) IMPERIAL else METRIC

    private companion object {
        const val FACTOR = 0.6213711922

        val METRIC = object : UnitConverter {
            override fun toMetric(d: Double): Double = d
            override fun fromMetric(metric: Double): Double = metric
        }

        val IMPERIAL = object : UnitConverter {
            // For 10 km stored, toMetric shows about 6.21, and fromMetric(6.21) gives back roughly
            // 10.
            override fun toMetric(d: Double): Double = d * FACTOR
            override fun fromMetric(metric: Double): Double = metric / FACTOR
        }
    }
}
