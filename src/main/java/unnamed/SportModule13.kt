package unnamed

/**
 * Converter of sport type 13; behaviour comes from DefaultSportConverter.
 */
class SportModule13 : DefaultSportConverter(13)
