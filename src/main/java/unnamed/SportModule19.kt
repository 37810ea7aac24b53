package unnamed

/**
 * Converter of sport type 19; behaviour comes from DefaultSportConverter.
 */
class SportModule19 : DefaultSportConverter(19)
