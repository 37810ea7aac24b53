package unnamed

/**
 * Converter of sport type 18; behaviour comes from DefaultSportConverter.
 */
class SportModule18 : DefaultSportConverter(18)
