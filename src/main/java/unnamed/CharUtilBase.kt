package unnamed

/**
 * Base of [CharUtil]; the character helpers live in CharUtil's companion.
 */
open class CharUtilBase
