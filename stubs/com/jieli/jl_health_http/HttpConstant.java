// Stand-in for the vendor HTTP library's constants: the server root its Retrofit client is built on.
// It is the app's server setting (system property healthaide.server.url), so no run names a fixed host.
package com.jieli.jl_health_http;

public class HttpConstant {

    public static final String BASE_URL = System.getProperty("healthaide.server.url", "http://server.example/");
}
