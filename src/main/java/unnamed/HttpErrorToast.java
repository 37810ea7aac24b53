/*
 * Turns an HTTP status code into a localized error message from the app's string resources and
 * shows it as a toast. The codes 500, 502 and 504 are checked first. Then 400, 401, 403, 404 and
 * 405 get their own messages. Every other code, for example 418 or 503, gets the generic
 * http_error_other text.
 */
package unnamed;

import android.content.Context;

import java.net.HttpURLConnection;

public class HttpErrorToast {
    public static void showHttpError(int code) {
        String errorMsg;
        // The application context from AppHolder is used both to look up the string and to show
        // the toast.
        Context context = AppHolder.getInstance().getContext();
        if (code != 500) {
            if (code == 502) {
                errorMsg = context.getString(R.string.http_error_bad_gateway);
            } else if (code != 504) {
                switch (code) {
                    case 400:
                        errorMsg = context.getString(R.string.http_error_bad_request);
                        break;
                    case HttpURLConnection.HTTP_UNAUTHORIZED /* 401 */:
                        errorMsg = context.getString(R.string.http_error_unauthorized);
                        break;
                    case HttpURLConnection.HTTP_FORBIDDEN /* 403 */:
                        errorMsg = context.getString(R.string.http_error_forbidden);
                        break;
                    case HttpURLConnection.HTTP_NOT_FOUND /* 404 */:
                        errorMsg = context.getString(R.string.http_error_not_found);
                        break;
                    case HttpURLConnection.HTTP_BAD_METHOD /* 405 */:
                        errorMsg = context.getString(R.string.http_error_method_not_allowed);
                        break;
                    // Catches every code not named above, including 2xx and 3xx values if a caller
                    // passes them.
                    default:
                        errorMsg = context.getString(R.string.http_error_other);
                        break;
                }
            } else {
                errorMsg = context.getString(R.string.http_error_gateway_timeout);
            }
        } else {
            errorMsg = context.getString(R.string.http_error_internal_server);
        }
        ToastUtils.INSTANCE.showToast(context, errorMsg);
    }
}
