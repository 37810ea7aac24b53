package unnamed

/**
 * The listener [DatabaseHelperBase.createDatabase] is given for the database it creates.
 */
interface Callback2
