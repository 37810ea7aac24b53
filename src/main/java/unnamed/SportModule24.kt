package unnamed

/**
 * Converter of sport type 24; behaviour comes from DefaultSportConverter.
 */
class SportModule24 : DefaultSportConverter(24)
