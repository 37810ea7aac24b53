package unnamed

/**
 * Converter of sport type 4; behaviour comes from DefaultSportConverter.
 */
class SportModule4 : DefaultSportConverter(4)
