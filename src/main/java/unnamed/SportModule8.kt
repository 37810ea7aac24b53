package unnamed

/**
 * Converter of sport type 8; behaviour comes from DefaultSportConverter.
 */
class SportModule8 : DefaultSportConverter(8)
