package unnamed

/**
 * The signed-in account under the name the sport-record upload uses.
 */
typealias LoginHelper = LoginManager
