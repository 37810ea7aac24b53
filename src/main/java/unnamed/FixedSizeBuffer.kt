/*
 * A DefaultSportConverter whose constructor argument is always 9; it adds nothing else.
 */
package unnamed

class FixedSizeBuffer: DefaultSportConverter(9) {}
