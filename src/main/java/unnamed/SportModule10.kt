package unnamed

/**
 * Converter of sport type 10; behaviour comes from DefaultSportConverter.
 */
class SportModule10 : DefaultSportConverter(10)
