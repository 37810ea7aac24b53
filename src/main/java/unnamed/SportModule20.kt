package unnamed

/**
 * Converter of sport type 20; behaviour comes from DefaultSportConverter.
 */
class SportModule20 : DefaultSportConverter(20)
