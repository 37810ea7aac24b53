// Stand-in for the vendor HTTP library's login answer: the app's answer envelope (code, message) with
// the login data carrying the access token.
package com.jieli.jl_health_http.model.response;

import com.mivira.sdk.bean.server.BaseResponse;

public class LoginResponse extends BaseResponse<LoginResponse.LoginData> {

    public static class LoginData {

        private String access_token;

        public String getAccess_token() {
            return access_token;
        }
    }
}
