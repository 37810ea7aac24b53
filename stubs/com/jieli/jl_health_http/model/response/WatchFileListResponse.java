// Stand-in for the vendor HTTP library's answer to a watch-face list query (WatchApi); no member of it is read here.
package com.jieli.jl_health_http.model.response;

public class WatchFileListResponse {
}
