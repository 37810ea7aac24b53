// Stand-in for the vendor HTTP library's log upload API: the one call HttpClient.uploadLogcatFile makes,
// a multipart form of the log file and its description, answered with whether the server kept it.
package com.jieli.jl_health_http.api;

import com.jieli.jl_health_http.model.response.BooleanResponse;

import java.util.List;

import okhttp3.MultipartBody;
import retrofit2.Call;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;

public interface LogcatApi {

    @Multipart
    @POST("/health/v1/api/logcat/upload")
    Call<BooleanResponse> uploadLogFile(@Part List<MultipartBody.Part> parts);
}
