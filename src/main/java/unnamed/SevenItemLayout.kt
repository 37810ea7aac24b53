/*
 * Configures DefaultSportConverter with the value 7 and adds nothing else.
 */
package unnamed

class SevenItemLayout : DefaultSportConverter(7)
