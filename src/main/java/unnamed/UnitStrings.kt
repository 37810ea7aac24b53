/*
 * Only a type that fromValue maps to Imperial gets the imperial names; every other value gets the
 * metric one.
 */
package unnamed

/** The short name of a unit as shown in the given unit system (UnitConverter.UnitSystem value). */
object UnitStrings {

    @JvmStatic
    fun getUnitNameRes(unit: UnitConverter.DistanceUnit, unitType: Int): Int {
        val imperial = UnitConverter.UnitSystem.fromValue(unitType) == UnitConverter.UnitSystem.Imperial
        return when (unit) {
            UnitConverter.DistanceUnit.CM -> if (imperial) R.string.unit_name_inch else R.string.unit_name_cm
            UnitConverter.DistanceUnit.M -> if (imperial) R.string.unit_name_ft else R.string.unit_name_m
            // For example, KM with the imperial value gives unit_name_mile. Used as an expression,
            // the when must cover every DistanceUnit.
            UnitConverter.DistanceUnit.KM -> if (imperial) R.string.unit_name_mile else R.string.unit_name_km
            UnitConverter.DistanceUnit.KG -> if (imperial) R.string.unit_name_lb else R.string.unit_name_kg
        }
    }
}
