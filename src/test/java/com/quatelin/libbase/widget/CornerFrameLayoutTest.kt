/*
 * Draws a CornerFrameLayout into a bitmap with native graphics, given only a border width and
 * color and no background, and checks that a pixel on its left border is red.
 */
package com.quatelin.libbase.widget

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.view.View.MeasureSpec
import android.widget.FrameLayout
import androidx.test.core.app.ApplicationProvider
import com.quatelin.libbase.base.BaseApplication
import com.quatelin.libresource.R
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode

/**
 * NATIVE graphics mode makes Canvas drawing produce real pixels, so getPixel can read the result.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = BaseApplication::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class CornerFrameLayoutTest {

    @Test
    fun theBorderIsDrawnWithoutABackground() {
        val context = ApplicationProvider.getApplicationContext<BaseApplication>()
        // A 4 px red border declared through a built attribute set; no background attribute is
        // given.
        val attrs = Robolectric.buildAttributeSet()
            .addAttribute(R.attr.cc_borderWidth, "4px").addAttribute(R.attr.cc_borderColor, "#FFFF0000").build()
        // Wrapped in a 100 by 100 parent that is measured and laid out exactly, so the view has
        // its full size before drawing.
        val parent = FrameLayout(context).apply { addView(CornerFrameLayout(context, attrs), 100, 100) }
        parent.measure(MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(100, MeasureSpec.EXACTLY))
        parent.layout(0, 0, 100, 100)
        val bitmap = Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)
        parent.draw(Canvas(bitmap))
        // x = 2 lies inside the 4 px left border, and y = 50 is mid-height, away from the corners.
        assertEquals(Color.RED, bitmap.getPixel(2, 50))
    }
}
