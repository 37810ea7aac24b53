// Stand-in for the vendor HTTP library's login answer: a code (0 means success), a message and
// the login data carrying the access token.
package com.jieli.jl_health_http.model.response;

public class LoginResponse {

    private int code;
    private String msg;
    private LoginData t;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public LoginData getT() {
        return t;
    }

    public static class LoginData {

        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
