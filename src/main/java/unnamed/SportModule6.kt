package unnamed

/**
 * Converter of sport type 6; behaviour comes from DefaultSportConverter.
 */
class SportModule6 : DefaultSportConverter(6)
