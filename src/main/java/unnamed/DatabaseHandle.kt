package unnamed

/**
 * The handle of an opened database, passed to [DatabaseHelperBase.onOpen].
 */
interface DatabaseHandle
