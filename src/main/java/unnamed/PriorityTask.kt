/*
 * Declares PriorityTask as a DefaultSportConverter built with the fixed argument 25.
 */
package unnamed

class PriorityTask : DefaultSportConverter(25)
