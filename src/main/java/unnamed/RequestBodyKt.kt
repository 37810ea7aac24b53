/*
 * Wraps the given visual media type in a PickVisualMediaRequest built for launching the photo
 * picker.
 */
package unnamed

import androidx.activity.result.PickVisualMediaRequest
import androidx.activity.result.contract.ActivityResultContracts

fun createRequestBody(
    mediaType: ActivityResultContracts.PickVisualMedia.VisualMediaType
): PickVisualMediaRequest {
    return PickVisualMediaRequest.Builder()
        .setMediaType(mediaType)
        .build()
}
