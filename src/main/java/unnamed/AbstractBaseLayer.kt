/*
 * Abstract type joining BaseComponent with the WatchSyncApi interface, declaring no members
 * itself.
 */
package unnamed

abstract class AbstractBaseLayer : BaseComponent(), WatchSyncApi
