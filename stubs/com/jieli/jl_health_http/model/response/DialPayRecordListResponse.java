// Stand-in for the vendor HTTP library's answer to a watch-face payment record query (WatchApi); no member of it is read here.
package com.jieli.jl_health_http.model.response;

public class DialPayRecordListResponse {
}
