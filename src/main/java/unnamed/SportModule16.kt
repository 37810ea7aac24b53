package unnamed

/**
 * Converter of sport type 16; behaviour comes from DefaultSportConverter.
 */
class SportModule16 : DefaultSportConverter(16)
