// Stand-in for the vendor HTTP library's answer to an Alipay watch-face payment request (WatchApi); no member of it is read here.
package com.jieli.jl_health_http.model.response;

public class ALiPayMsgResponse {
}
