// Stand-in for the vendor HTTP library's answer carrying a watch face's payment order.
package com.jieli.jl_health_http.model.response;

import com.jieli.jl_health_http.model.watch.ALiPayMsg;
import com.mivira.sdk.bean.server.BaseResponse;

public class ALiPayMsgResponse extends BaseResponse<ALiPayMsg> {
}
