package unnamed

/**
 * A command request identified by its request type; BaseRequest and the typed requests pass their
 * type code up to it, and command tasks create one per execution.
 */
open class Request(val requestType: Int)
