// Stand-in for the vendor HTTP library's yes/no answer (WatchApi: payment state, free payment, record deletion); no member of it is read here.
package com.jieli.jl_health_http.model.response;

public class BooleanResponse {
}
