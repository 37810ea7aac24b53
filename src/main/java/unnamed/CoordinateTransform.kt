package unnamed

/**
 * The WGS-84 / GCJ-02 converter under the name the sport track uses.
 */
typealias CoordinateTransform = CoordinateConverter
