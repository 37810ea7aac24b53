// Stand-in for the vendor HTTP library's answer carrying a product's watch features.
package com.jieli.jl_health_http.model.response;

import com.jieli.jl_health_http.model.WatchConfigure;
import com.mivira.sdk.bean.server.BaseResponse;

public class WatchProductResponse extends BaseResponse<WatchConfigure> {
}
