/*
 * Subclass fixing DefaultSportConverter's constructor argument to 34 and adding nothing else.
 */
package unnamed

class CommandCode34 : DefaultSportConverter(34)
