// Stand-in for the vendor HTTP library's answer carrying one watch-face file.
package com.jieli.jl_health_http.model.response;

import com.jieli.jl_health_http.model.WatchFileMsg;
import com.mivira.sdk.bean.server.BaseResponse;

public class WatchFileResponse extends BaseResponse<WatchFileMsg> {
}
