/*
 * getConverter picks one of two shared, stateless converters from the unit type.
 */
package unnamed

/**
 * Converts stored kilograms for display: in the metric system unchanged, in the imperial system to
 * pounds. toMetric gives the displayed value of a stored one, fromMetric the stored value of a
 * displayed one (as the profile and record pages use them).
 */
class KGUnitConverter {

    /**
     * Only Imperial selects the pound converter; every other system that fromValue yields gets the
     * identity converter.
     */
    fun getConverter(unitType: Int): UnitConverter =
        if (UnitConverter.UnitSystem.fromValue(unitType) == UnitConverter.UnitSystem.Imperial) IMPERIAL else METRIC

    private companion object {
        const val FACTOR = 2.2046226218

        val METRIC = object : UnitConverter {
            override fun toMetric(d: Double): Double = d
            override fun fromMetric(metric: Double): Double = metric
        }

        val IMPERIAL = object : UnitConverter {
            // With 70 kg stored, toMetric gives about 154.32, and fromMetric(154.32) divides back
            // to about 70.
            override fun toMetric(d: Double): Double = d * FACTOR
            override fun fromMetric(metric: Double): Double = metric / FACTOR
        }
    }
}
