/*
 * Declares an abstract JobHolder subclass with no members of its own.
 */
package unnamed

abstract class AbstractSportTask : JobHolder()
