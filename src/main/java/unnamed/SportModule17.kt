package unnamed

/**
 * Converter of sport type 17; behaviour comes from DefaultSportConverter.
 */
class SportModule17 : DefaultSportConverter(17)
