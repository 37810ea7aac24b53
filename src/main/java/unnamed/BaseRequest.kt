/*
 * Abstract request base that passes its request type number on to DefaultSportConverter.
 */
package unnamed

abstract class BaseRequest(requestType: Int) : DefaultSportConverter(requestType)
