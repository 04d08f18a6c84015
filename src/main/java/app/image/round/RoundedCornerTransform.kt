/*
 * Glide transformation that center-crops an image to the requested size, then redraws it inside a
 * rectangle with rounded corners. The radius is fixed in pixels at construction from the system
 * display density, and it also forms the disk cache key, so images rounded with different radii
 * are cached apart.
 */
package app.image.round

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader

import com.bumptech.glide.load.Key
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.resource.bitmap.TransformationUtils

import java.security.MessageDigest

import kotlin.math.roundToInt

class RoundedCornerTransform(dp: Int) : BitmapTransformation() {
    // this transform's own radius, in pixels
    private val radius: Float

    /**
     * Converts dp to pixels: 8 dp at density 2.0 gives 16f.
     */
    init {
        radius = dp *
                Resources.getSystem().displayMetrics.density
    }

    /**
     * Radii that round to the same integer share a key; for example, 16.2f and 15.8f both give a
     * key ending in 16.
     */
    val id: String
        get() = RoundedCornerTransform::class.java.name + radius.roundToInt()

    public override fun transform(
        pool: BitmapPool,
        toTransform: Bitmap,
        outWidth: Int,
        outHeight: Int
    ): Bitmap {
        // Cropping first makes the bitmap exactly outWidth by outHeight, so the rounded rectangle
        // spans the whole output.
        val bitmap = TransformationUtils.centerCrop(pool, toTransform, outWidth, outHeight)
        return roundCrop(pool, bitmap, radius)
    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(id.toByteArray(Key.CHARSET))
    }

    companion object {
        private fun roundCrop(pool: BitmapPool, bitmap: Bitmap?, radius: Float): Bitmap {
            if (bitmap == null) {
                return pool[0, 0, Bitmap.Config.ARGB_8888]
            }
            var result = pool[bitmap.width, bitmap.height, Bitmap.Config.ARGB_8888]
            if (result == null) {
                result = Bitmap.createBitmap(
                    bitmap.width, bitmap.height,
                    Bitmap.Config.ARGB_8888
                )
            }
            val canvas = result?.let { Canvas(it) }
            val paint = Paint()
            // The shader paints the source pixels into whatever shape is drawn, so drawRoundRect
            // copies the image with rounded corners onto a same-size bitmap taken from the pool or
            // newly created.
            paint.shader = BitmapShader(
                bitmap, Shader.TileMode.CLAMP,
                Shader.TileMode.CLAMP
            )
            paint.isAntiAlias = true
            val rectF = RectF(
                0f, 0f, bitmap.width.toFloat(),
                bitmap.height.toFloat()
            )
            canvas?.drawRoundRect(rectF, radius, radius, paint)
            return if (result == null) {
                pool[0, 0, Bitmap.Config.ARGB_8888]
            } else result
        }
    }
}
