package unnamed

/**
 * A sport type as SportType lists it (WatchFeature: getMinValue is its name, getMaxValue its icon,
 * getStepCount its second icon, getDefaultValue its type number).
 */
typealias SportDesc = WatchFeature
