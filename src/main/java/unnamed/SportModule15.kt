package unnamed

/**
 * Converter of sport type 15; behaviour comes from DefaultSportConverter.
 */
class SportModule15 : DefaultSportConverter(15)
