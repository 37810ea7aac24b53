/*
 * Passes the constant 26 to DefaultSportConverter and adds no behavior of its own.
 */
package unnamed

class Code26 : DefaultSportConverter(26)
