package app.download.http;

import android.text.Html;
import android.text.Spanned;

/** Lenient parsing: numbers from strings with a fallback, and HTML text to spans. */
public final class ParseUtils {
    private ParseUtils() {
    }

    public static int getStringToInt(String value, int defaultValue) {
        try {
            return value == null ? defaultValue : Integer.parseInt(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static long getStringToLong(String value, long defaultValue) {
        try {
            return value == null ? defaultValue : Long.parseLong(value.trim());
        } catch (NumberFormatException e) {
            return defaultValue;
        }
    }

    public static Spanned fromHtml(String html) {
        return Html.fromHtml(html == null ? "" : html, Html.FROM_HTML_MODE_LEGACY);
    }
}
