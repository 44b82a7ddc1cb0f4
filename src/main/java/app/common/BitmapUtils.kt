/*
 * Turns bitmaps into circular images and loads bitmaps from file paths. cropCircle scales the
 * source to a square, paints an opaque oval on a transparent ARGB_8888 canvas, then draws the
 * image over it so only the oval keeps pixels. decodeFile checks the path before passing it to
 * BitmapFactory.
 */
package app.common

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import java.io.File

/**
 * Bitmap处理工具类
 */
object BitmapUtils {

    /**
     * 裁剪圆形图片
     */
    fun cropCircle(sourceBitmap: Bitmap, size: Int = sourceBitmap.width): Bitmap {
        // A non-square source is stretched rather than cropped, so a 200x300 source with the
        // default size 200 becomes a distorted 200x200 image.
        val scaledBitmap = if (sourceBitmap.width != size || sourceBitmap.height != size) {
            Bitmap.createScaledBitmap(sourceBitmap, size, size, false)
        } else {
            sourceBitmap
        }
        val output = Bitmap.createBitmap(
            size, size, Bitmap.Config.ARGB_8888
        )
        val canvas = Canvas(output)

        val color = -0x1000000
        val paint = Paint()
        paint.isAntiAlias = true
        val rect = Rect(0, 0, size, size)
        val rectF = RectF(rect)

        canvas.drawARGB(0, 0, 0, 0)
        paint.color = color
        canvas.drawOval(rectF, paint)

        // SRC_IN draws the bitmap only where the oval already has alpha, so the corners stay
        // transparent.
        paint.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_IN)
        canvas.drawBitmap(scaledBitmap, rect, rect, paint)
        return output
    }

    /**
     * 解码路径对应的图片，路径为空或文件不存在时返回null
     */
    fun String?.decodeFile(): Bitmap? {
        return this?.let {
            // A null path or a missing file gives null without calling the decoder.
            if (!File(it).exists()) {
                return null
            }
            it
        }?.let { BitmapFactory.decodeFile(it) }
    }

}
