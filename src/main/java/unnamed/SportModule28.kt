package unnamed

/**
 * Converter of sport type 28; behaviour comes from DefaultSportConverter.
 */
class SportModule28 : DefaultSportConverter(28)
