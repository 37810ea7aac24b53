/*
 * Converts an HTML string to styled text, calling the Html.fromHtml overload that the running
 * Android version offers. From API 24 the caller's flags are passed on; below that they are
 * ignored. HtmlApi24 makes direct calls to the flag-taking methods, which exist only from API 24.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.os.Build;
import android.text.Html;
import android.text.Spanned;

/**
 * 是为了兼容不同版本中废弃的 api
 */
@SuppressLint("InlinedApi")
public final class HtmlCompat {

    public static Spanned fromHtml(String html, int flags) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return HtmlApi24.fromHtml(html, flags);
        } else {
            return Html.fromHtml(html);
        }
    }

    public static class HtmlApi24 {
        public static Spanned fromHtml(String source, int flags) {
            return Html.fromHtml(source, flags);
        }

        public static Spanned fromHtml(String source, int flags, Html.ImageGetter imageGetter, Html.TagHandler tagHandler) {
            return Html.fromHtml(source, flags, imageGetter, tagHandler);
        }

        public static String toHtml(Spanned text, int options) {
            return Html.toHtml(text, options);
        }
    }
}
