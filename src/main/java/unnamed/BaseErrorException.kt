package unnamed

import com.jieli.jl_rcsp.model.base.BaseError

/**
 * 将基础错误转为异常对象
 *
 * @param error 错误对象
 */
class BaseErrorException(val error: BaseError) : Exception()
