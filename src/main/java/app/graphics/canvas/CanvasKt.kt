/*
 * Canvas extensions that save the canvas, apply one clip or transform (withSave applies none), run
 * the block, then restore to the saved count. The restore sits in a finally block, so the change
 * is undone even if the block throws, and any saves the block left open are popped too. Because
 * the functions are inline, a non-local return from the block still passes through finally.
 */
package app.graphics.canvas

import android.graphics.Canvas
import android.graphics.Matrix
import android.graphics.Path
import android.graphics.Rect
import android.graphics.RectF

inline fun Canvas.withClipRect(left: Int, top: Int, right: Int, bottom: Int, block: (Canvas) -> Unit) {
    // save returns the count to pass to restoreToCount; restoring to it removes this save and any
    // made inside the block.
    val checkpoint = save()
    clipRect(left, top, right, bottom)
    try {
        block(this)
    } finally {
        restoreToCount(checkpoint)
    }
}

/**
 * With the defaults of 0 this is only a save and restore.
 */
inline fun Canvas.withTranslation(x: Float = 0f, y: Float = 0f, block: (Canvas) -> Unit) {
    val checkpoint = save()
    translate(x, y)
    try {
        block(this)
    } finally {
        restoreToCount(checkpoint)
    }
}

/**
 * Skew factors are tangents, not angles; 0 leaves that axis unchanged.
 */
inline fun Canvas.withSkew(x: Float = 0f, y: Float = 0f, block: (Canvas) -> Unit) {
    val checkpoint = save()
    skew(x, y)
    try {
        block(this)
    } finally {
        restoreToCount(checkpoint)
    }
}

inline fun Canvas.withClipRect(rect: Rect, block: (Canvas) -> Unit) {
    val checkpoint = save()
    clipRect(rect)
    try {
        block(this)
    } finally {
        restoreToCount(checkpoint)
    }
}

/**
 * The default new Matrix is identity. concat multiplies onto the current matrix, so earlier
 * transforms still apply.
 */
inline fun Canvas.withMatrix(matrix: Matrix = Matrix(), block: (Canvas) -> Unit) {
    val checkpoint = save()
    concat(matrix)
    try {
        block(this)
    } finally {
        restoreToCount(checkpoint)
    }
}

/**
 * Pivots of 0 rotate about the current origin; withRotation(90f, 50f, 50f) keeps (50, 50) fixed.
 */
inline fun Canvas.withRotation(degrees: Float = 0f, pivotX: Float = 0f, pivotY: Float = 0f, block: (Canvas) -> Unit) {
    val checkpoint = save()
    rotate(degrees, pivotX, pivotY)
    try {
        block(this)
    } finally {
        restoreToCount(checkpoint)
    }
}

inline fun Canvas.withSave(block: (Canvas) -> Unit) {
    val checkpoint = save()
    try {
        block(this)
    } finally {
        restoreToCount(checkpoint)
    }
}

inline fun Canvas.withClipRectF(left: Float, top: Float, right: Float, bottom:
        Float, block: (Canvas) -> Unit) {
    val checkpoint = save()
    clipRect(left, top, right, bottom)
    try {
        block(this)
    } finally {
        restoreToCount(checkpoint)
    }
}

inline fun Canvas.withClipRectF(rect: RectF, block: (Canvas) -> Unit) {
    val checkpoint = save()
    clipRect(rect)
    try {
        block(this)
    } finally {
        restoreToCount(checkpoint)
    }
}

/**
 * Like the rect clips, this intersects the current clip, so the drawable area can only shrink.
 */
inline fun Canvas.withClipPath(path: Path, block: (Canvas) -> Unit) {
    val checkpoint = save()
    clipPath(path)
    try {
        block(this)
    } finally {
        restoreToCount(checkpoint)
    }
}

/**
 * Scales about the pivot: with sx = 2 and pivotX = 10, x = 10 stays put and x = 15 maps to 20.
 */
inline fun Canvas.withScale(
    sx: Float = 1f,
    sy: Float = 1f,
    pivotX: Float = 0f,
    pivotY: Float = 0f,
    block: (Canvas) -> Unit,
) {
    val checkpoint = save()
    scale(sx, sy, pivotX, pivotY)
    try {
        block(this)
    } finally {
        restoreToCount(checkpoint)
    }
}
