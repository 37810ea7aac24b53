package unnamed

/**
 * Converter of sport type 32; behaviour comes from DefaultSportConverter.
 */
class SportModule32 : DefaultSportConverter(32)
