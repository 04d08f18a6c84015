package app.download.http

import android.text.Html
import android.text.Spanned

/** Lenient parsing of the server's texts. */
object ParseUtils {
    /** [text] as an Int, or [default] when it is null or not a number. */
    @JvmStatic
    fun getStringToInt(text: String?, default: Int): Int = text?.trim()?.toIntOrNull() ?: default

    @JvmStatic
    fun getStringToLong(text: String?, default: Long): Long = text?.trim()?.toLongOrNull() ?: default

    /** HTML text (the server's descriptions) as styled text; null reads as "". */
    @JvmStatic
    fun fromHtml(html: String?): Spanned = Html.fromHtml(html ?: "", Html.FROM_HTML_MODE_LEGACY)
}
