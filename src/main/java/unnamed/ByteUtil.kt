package unnamed

/**
 * The byte helpers under the name some watch commands use.
 */
typealias ByteUtil = ByteUtils
