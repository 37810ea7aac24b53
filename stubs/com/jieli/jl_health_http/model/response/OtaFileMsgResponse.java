// Stand-in for the vendor HTTP library's answer carrying the newest firmware for a product.
package com.jieli.jl_health_http.model.response;

import com.jieli.jl_health_http.model.OtaFileMsg;
import com.mivira.sdk.bean.server.BaseResponse;

public class OtaFileMsgResponse extends BaseResponse<OtaFileMsg> {
}
