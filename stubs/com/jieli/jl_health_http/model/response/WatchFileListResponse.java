// Stand-in for the vendor HTTP library's answer carrying a page of watch-face files.
package com.jieli.jl_health_http.model.response;

import com.jieli.jl_health_http.model.WatchFileList;
import com.mivira.sdk.bean.server.BaseResponse;

public class WatchFileListResponse extends BaseResponse<WatchFileList> {
}
