/*
 * Turns a drawable into PNG bytes. A bitmap drawable's own bitmap is reused; any other drawable is
 * drawn onto a new ARGB bitmap.
 */
package shared.common.base.module.utils

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import java.io.ByteArrayOutputStream

object BitmapUtils {
    /** The drawable as PNG bytes. */
    @JvmStatic
    fun drawable2Bytes(drawable: Drawable): ByteArray {
        val bitmap = if (drawable is BitmapDrawable && drawable.bitmap != null) drawable.bitmap else {
            // A drawable with no intrinsic size (-1) gets 1 px, since createBitmap rejects sizes
            // of zero or less.
            val w = drawable.intrinsicWidth.coerceAtLeast(1)
            val h = drawable.intrinsicHeight.coerceAtLeast(1)
            Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888).also {
                val canvas = Canvas(it)
                drawable.setBounds(0, 0, w, h)
                drawable.draw(canvas)
            }
        }
        val out = ByteArrayOutputStream()
        // PNG is lossless, so the quality of 100 has no effect.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, out)
        return out.toByteArray()
    }
}
