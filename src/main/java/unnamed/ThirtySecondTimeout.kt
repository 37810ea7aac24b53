/*
 * Fixes the DefaultSportConverter argument at 30 and adds nothing else.
 */
package unnamed

class ThirtySecondTimeout() : DefaultSportConverter(30) {

}
