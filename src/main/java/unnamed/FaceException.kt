package unnamed

import com.jieli.jl_rcsp.model.base.BaseError

/**
 * Failures from either watch-face SDK; MiviRaNoSpaceException carries a size in kb.
 */
sealed class FaceException {

    data class JieLiFaceException(val error: BaseError?) : FaceException()

    object DefaultFaceException : FaceException()

    data class MiviRaNoSpaceException(val kb: Int) : FaceException()

    data class MiviRaFaceException(val code: Int, val innerMsg: String) : FaceException()

}
