package unnamed

/**
 * Converter of sport type 23; behaviour comes from DefaultSportConverter.
 */
class SportModule23 : DefaultSportConverter(23)
