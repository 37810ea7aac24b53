package unnamed

/**
 * Converter of sport type 21; behaviour comes from DefaultSportConverter.
 */
class SportModule21 : DefaultSportConverter(21)
