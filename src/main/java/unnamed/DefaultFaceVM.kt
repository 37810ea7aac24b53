/*
 * A DefaultSportConverter built with the fixed argument 31, adding nothing else.
 */
package unnamed

class DefaultFaceVM : DefaultSportConverter(31)
