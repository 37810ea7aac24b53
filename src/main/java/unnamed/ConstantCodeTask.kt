/*
 * Declares a DefaultSportConverter subclass fixed to constructor argument 33.
 */
package unnamed

class ConstantCodeTask : DefaultSportConverter(33) {

}
