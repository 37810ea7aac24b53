package unnamed

/**
 * Converter of sport type 37; behaviour comes from DefaultSportConverter.
 */
class SportModule37 : DefaultSportConverter(37)
