package unnamed

/**
 * The signed-in account under the name the health-data sync uses.
 */
typealias LoginStateHelper = LoginManager
