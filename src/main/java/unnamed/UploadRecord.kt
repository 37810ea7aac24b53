package unnamed

/**
 * One record handed to a [BatchUploader] in a batch; it adds no members.
 */
class UploadRecord
