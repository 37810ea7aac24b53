package unnamed

/**
 * The result an [ApiCallback] receives; it adds no members.
 */
class ApiResult
