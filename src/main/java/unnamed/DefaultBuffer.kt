/*
 * Declares DefaultBuffer as a DefaultSportConverter built with the fixed argument 1, adding no
 * members of its own.
 */
package unnamed

internal class DefaultBuffer : DefaultSportConverter(1)
