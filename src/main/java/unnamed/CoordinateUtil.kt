package unnamed

/**
 * The WGS-84 / GCJ-02 converter under the name the geofence alert uses.
 */
typealias CoordinateUtil = CoordinateConverter
