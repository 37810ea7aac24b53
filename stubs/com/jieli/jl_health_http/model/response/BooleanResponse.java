// Stand-in for the vendor HTTP library's answer carrying whether the server did what was asked.
package com.jieli.jl_health_http.model.response;

import com.mivira.sdk.bean.server.BaseResponse;

public class BooleanResponse extends BaseResponse<Boolean> {
}
