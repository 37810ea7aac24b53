package unnamed

/**
 * Converter of sport type 5; behaviour comes from DefaultSportConverter.
 */
class SportModule5 : DefaultSportConverter(5)
