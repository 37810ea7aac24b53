package unnamed

/**
 * The upgrade file of one module to download: from url into dir/fileName, checked against md5
 * (no check when it is null or empty).
 */
data class OtaFile(
    val deviceType: OtaDeviceType,
    val url: String,
    val md5: String?,
    val dir: String,
    val fileName: String
)
