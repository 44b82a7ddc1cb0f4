/*
 * Converts a Drawable to a Bitmap, either reusing a BitmapDrawable's bitmap or rendering into a
 * new one, and adjusts its bounds.
 */
package graphics.drawable

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable

fun Drawable.toBitmap(width: Int = intrinsicWidth, height: Int = intrinsicHeight,
                 config: Bitmap.Config? = null): Bitmap {
    if (this is BitmapDrawable) {
        if (bitmap == null) {
            throw IllegalArgumentException("bitmap is null")
        }
        // The returned bitmap may be the drawable's own object, so drawing on or recycling it
        // affects the drawable.
        if (config == null || bitmap.config == config) {
            // Same config: reuse the drawable's own bitmap, scaled if the size differs
            if (width == bitmap.width && height == bitmap.height) {
                return bitmap
            }
            return Bitmap.createScaledBitmap(bitmap, width, height, true)
        }
    }

    // Bounds are copied to locals because setBounds below changes them; the drawable is drawn at
    // 0,0 to width,height, then restored.
    val oldBounds = bounds
    val left = oldBounds.left
    val top = oldBounds.top
    val right = oldBounds.right
    val bottom = oldBounds.bottom
    val bitmap = Bitmap.createBitmap(width, height, config ?: Bitmap.Config.ARGB_8888)
    setBounds(0, 0, width, height)
    draw(Canvas(bitmap))
    setBounds(left, top, right, bottom)
    return bitmap
}

fun Drawable.toBitmapOrNull(
    width: Int = intrinsicWidth,
    height: Int = intrinsicHeight,
    config: Bitmap.Config? = null
): Bitmap? {
    if (this is BitmapDrawable && bitmap == null) {
        return null
    }
    return toBitmap(width, height, config)
}

/**
 * Each edge defaults to its current value, so updateBounds(right = 50) changes only the right
 * edge.
 */
fun Drawable.updateBounds(
    left: Int = bounds.left,
    top: Int = bounds.top,
    right: Int = bounds.right,
    bottom: Int = bounds.bottom
) {
    setBounds(left, top, right, bottom)
}
