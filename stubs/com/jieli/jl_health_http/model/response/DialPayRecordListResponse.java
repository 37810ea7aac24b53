// Stand-in for the vendor HTTP library's answer carrying a page of watch-face payment records.
package com.jieli.jl_health_http.model.response;

import com.jieli.jl_health_http.model.watch.DialPayRecordList;
import com.mivira.sdk.bean.server.BaseResponse;

public class DialPayRecordListResponse extends BaseResponse<DialPayRecordList> {
}
