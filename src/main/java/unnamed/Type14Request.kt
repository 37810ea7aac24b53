/*
 * Converter fixed to type 14, extending DefaultSportConverter directly.
 */
package unnamed

class Type14Request : DefaultSportConverter(14)
