/*
 * Glide bitmap transformation that redraws the source with rounded corners and strokes a rounded
 * border of the given width and colour along its edge. The result keeps the source's size,
 * whatever outWidth and outHeight are, and its bitmap comes from Glide's pool. updateDiskCacheKey,
 * equals and hashCode let Glide tell instances apart for caching. The companion holds three shared
 * presets that differ only in corner radius.
 */
package app.net.glide

import android.graphics.Bitmap
import android.graphics.BitmapShader
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.Shader
import app.common.ext.dipToPx
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import com.bumptech.glide.load.Key
import java.security.MessageDigest

class RoundedBorderTransformation(private val borderWidth: Int, private val radius: Int, private val borderColor: Int) :
    BitmapTransformation() {
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        val width = toTransform.width
        val height = toTransform.height
        // Pooled bitmaps may still hold old pixels, so the bitmap is cleared first; corners
        // outside the rounded rectangle then stay transparent.
        val result = pool.get(width, height, Bitmap.Config.ARGB_8888)
        result.eraseColor(Color.TRANSPARENT)
        val canvas = Canvas(result)
        val paint = Paint()
        paint.isAntiAlias = true
        // The shader maps the source one to one onto the same-sized canvas, so the rounded
        // rectangle paints the image itself.
        paint.shader = BitmapShader(toTransform, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP)
        val rectF = RectF(0f, 0f, width.toFloat(), height.toFloat())
        canvas.drawRoundRect(rectF, radius.toFloat(), radius.toFloat(), paint)
        val mBorderPaint = Paint()
        mBorderPaint.style = Paint.Style.STROKE
        mBorderPaint.color = borderColor
        mBorderPaint.strokeWidth = borderWidth.toFloat()
        mBorderPaint.isAntiAlias = true
        // Inset by half the stroke so the border stays inside the bitmap
        val halfBorderWidth = mBorderPaint.strokeWidth / 2
        // A 2 px stroke gives an inset of 1 px, so on a 100x100 bitmap the border path runs from 1
        // to 99.
        val rectFBorder =
            RectF(halfBorderWidth, halfBorderWidth,
                width - halfBorderWidth, height - halfBorderWidth)
        canvas.drawRoundRect(rectFBorder, radius.toFloat(), radius.toFloat(), mBorderPaint)
        return result

    }

    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        // The values are joined as text: radius 8, colour -1 and width 2 append "8-12" to ID.
        messageDigest.update((ID + radius + borderColor + borderWidth).toByteArray(Key.CHARSET))
    }

    override fun equals(o: Any?): Boolean {
        if (o is RoundedBorderTransformation) {
            return o.borderWidth == borderWidth && o.radius == radius && o.borderColor == borderColor
        }
        return false
    }

    override fun hashCode(): Int {
        return 1524514035 + borderWidth * 100 + borderColor + 10
    }

    companion object {
        const val ID: String = "com.quatelin.libbase.glide.CornersBorderTransformation.1"
        /**
         * dipToPx runs once, when the companion is first initialised, so the preset sizes follow
         * the screen density at that moment.
         */
        val LARGE: RoundedBorderTransformation = RoundedBorderTransformation(dipToPx(0.5f), dipToPx(12f), Color.parseColor("#FFEDEFF1"))
        val MEDIUM: RoundedBorderTransformation = RoundedBorderTransformation(dipToPx(0.5f), dipToPx(8f), Color.parseColor("#FFEDEFF1"))
        val SMALL: RoundedBorderTransformation = RoundedBorderTransformation(dipToPx(0.5f), dipToPx(6f), Color.parseColor("#FFEDEFF1"))
    }
}
