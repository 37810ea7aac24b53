/*
 * Adapts a Retrofit callback for BaseResponse-wrapped replies into three hooks: onSuccess,
 * onHttpError and onServerError. onResponse and onFailure sort every outcome into a success or one
 * of two kinds of failure. handleFailure logs each failure with the tag and dispatches it.
 * onFinish runs after the success or failure hook of each reply.
 */
package unnamed;

import android.util.Log;

import androidx.annotation.NonNull;

import com.mivira.sdk.bean.server.BaseResponse;

import java.net.ConnectException;
import java.net.SocketException;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public abstract class BaseCallback<T> implements Callback<BaseResponse<T>> {

    public final String tag;

    /**
     * ConnectException is a subclass of SocketException, so it must be tested first: a refused
     * connection gives -2, not -5. Anything else, including other IO errors, falls through to -10.
     */
    public static int toErrorCode(Throwable e) {
        if      (e instanceof ConnectException)          return -2;
        else if (e instanceof SocketTimeoutException)    return -3;
        else if (e instanceof UnknownHostException)      return -4;
        else if (e instanceof SocketException)           return -5;
        else                                             return -10;
    }


    public BaseCallback(String tag) {
        this.tag = tag;
    }

    public String getTag() {
        return tag;
    }

    public String getRequestName() {
        return tag;
    }

    public String requestName() {
        return tag;
    }

    /**
     * 请求失败
     * @param errType {@link ApiClient.ErrorType} Http错误 Server错误
     * @param errCode 错误码
     * @param errMsg 错误信息
     */
    public final void handleFailure(ApiClient.ErrorType errType, int errCode, String errMsg) {
        Log.d("Debug", "[" + tag + "]["+errType+"Failed] : " + errCode + " : " + errMsg);
        if (errType == ApiClient.ErrorType.Http) {
            onHttpError(errCode, errMsg);
        } else if (errType == ApiClient.ErrorType.Server) {
            onServerError(errCode, errMsg);
        }
        // This runs for any errType, even one matching neither branch, so onFinish follows every
        // failure.
        onFinish();
    }

    public abstract void onHttpError(int errCode, String errMsg);

    public abstract void onServerError(int errCode, String errMsg);

    public abstract void onSuccess(T data);

    public void onFinish() {}

    @Override
    public void onFailure(@NonNull Call<BaseResponse<T>> call, @NonNull Throwable t) {
        String msg = t.getMessage();
        if (msg == null) {
            msg = "";
        }
        handleFailure(ApiClient.ErrorType.Http, toErrorCode(t), msg);
    }

    @Override
    public void onResponse(@NonNull Call<BaseResponse<T>> call, @NonNull Response<BaseResponse<T>> response) {
        if (!response.isSuccessful()) {
            // Here errCode is the HTTP status, e.g. 404, not a code from the body.
            handleFailure(ApiClient.ErrorType.Http, response.code(), response.message());
            return;
        }

        BaseResponse<T> body = response.body();

        if (body == null) {
            handleFailure(ApiClient.ErrorType.Http, -1, "response body is null");
            return;
        }

        int code = body.getCode();
        String msg = body.getMsg();

        // The body carries its own status. Any value other than 200 is reported as a Server error
        // with the body's code and message, even though HTTP succeeded.
        if (code != 200) {
            handleFailure(ApiClient.ErrorType.Server, code, msg);
        } else {
            T t = body.getT();
            Log.d("Debug", "[" + tag + "] success : " + t);
            onSuccess(t);
            onFinish();
        }
    }
}
