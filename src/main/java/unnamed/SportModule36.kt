package unnamed

/**
 * Converter of sport type 36; behaviour comes from DefaultSportConverter.
 */
class SportModule36 : DefaultSportConverter(36)
