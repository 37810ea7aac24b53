package unnamed

/**
 * Converter of sport type 29; behaviour comes from DefaultSportConverter.
 */
class SportModule29 : DefaultSportConverter(29)
