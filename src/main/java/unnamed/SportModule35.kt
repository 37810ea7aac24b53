package unnamed

/**
 * Converter of sport type 35; behaviour comes from DefaultSportConverter.
 */
class SportModule35 : DefaultSportConverter(35)
