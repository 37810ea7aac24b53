// Stand-in for the vendor HTTP library's DeviceApi: HttpClient hands it out; nothing in the app calls
// a member of it, so it declares none.
package com.jieli.jl_health_http.api;

public interface DeviceApi {
}
