/*
 * Is a DefaultSportConverter built with the argument 22 and adds no members.
 */
package unnamed

class DefaultErrorHandler : DefaultSportConverter(22)
