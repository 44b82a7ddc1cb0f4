/*
 * Manages a draggable floating view built lazily on the given container, saving its position in
 * OkPreferences.floatX/floatY and copying the inner animation view's screen location into
 * SnifferState. A floatX of Float.MAX_VALUE means no position was saved yet, so the view starts
 * with right/top gravity at defaultY. show() attaches the touch listener, moves the view to the
 * saved position and only then makes the container visible and sets positioned. When a drag ends
 * inside the area checked by checkSnifferFloatIsInAudio, the view animates back to where it was at
 * touch down.
 */
package com.fennevik.browser.utils

import com.petterp.floatingx.assist.helper.ScopeHelper
import com.petterp.floatingx.listener.IFxTouchListener
import com.petterp.floatingx.listener.control.IFxScopeControl
import android.content.res.Configuration
import android.graphics.Point
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.SizeUtils
import com.petterp.floatingx.assist.FxDisplayMode
import com.petterp.floatingx.assist.FxGravity
import com.fennevik.biubiubiu.R
import app.common.ext.dipToPx
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.visible
import app.preference.OkPreferences
import app.common.SnifferState
import kotlin.LazyThreadSafetyMode

class FloatUtils(private var container: FrameLayout? = null) {

    /**
     * Saved position read at touch down, restored when a drop lands in the checked area.
     */
    private var savedX = 0f
    private var savedY = 0f
    /**
     * Latest drag coordinates, saved as the new position when the drop is accepted.
     */
    private var touchX = 0f
    private var touchY = 0f
    /**
     * View position captured once after the first show; hasMoved compares against it.
     */
    private var startX = 0f
    private var startY = 0f
    private var positioned = false
    /**
     * 485dp converted to pixels, used for the first placement and for resets near the bottom.
     */
    private val defaultY = SizeUtils.dp2px(485f).toFloat()

    /**
     * Kept hidden until show() has moved the view, so it never appears at a stale spot.
     */
    init {
        container?.gone()
    }

    /**
     * NONE mode skips locking. With no container the value is null and every floatingView call
     * does nothing.
     */
    private val floatingLazy = lazy(LazyThreadSafetyMode.NONE) {
        val builder = ScopeHelper.Builder()
        builder.setLayout(R.layout.float_video)
        builder.setEnableEdgeAdsorption(false)
        builder.setEnableScrollOutsideScreen(false)
        // Gravity and defaultY apply only when no position was saved; otherwise show() moves the
        // view.
        if (OkPreferences.floatX == Float.MAX_VALUE) {
            builder.setGravity(FxGravity.RIGHT_OR_TOP)
            builder.setY(defaultY)
        }
        // The floating control is only built when a container is present
        container?.let {
            builder.build().toControl(it)
        }
    }

    private val touchListener = object : IFxTouchListener {
        override fun onTouch(event: MotionEvent) {}

        override fun onDragIng(event: MotionEvent, nx: Float, ny: Float) {
            touchX = nx
            touchY = ny
        }

        override fun onDown() {
            savedX = OkPreferences.floatX
            savedY = OkPreferences.floatY
        }

        // Uses the on-screen location of lottieSniff, not the drag coordinates, for the area
        // check.
        override fun onUp() {
            val v = getViewLocation()
            if (SnifferState.instance.checkSnifferFloatIsInAudio(v[0].toFloat(), v[1].toFloat())) {
                floatingView?.move(savedX, savedY, true)
                OkPreferences.floatX = savedX
                OkPreferences.floatY = savedY
            } else {
                SnifferState.snifferY = v[1].toFloat()
                SnifferState.snifferX = v[0].toFloat()
                OkPreferences.floatX = touchX
                OkPreferences.floatY = touchY
            }
        }
    }

    val floatingView: IFxScopeControl<FrameLayout>? get() = floatingLazy.value

    fun show() {
        try {
            SnifferState.instance.isAudioShown = true
            floatingView?.show()
            floatingView?.getConfigControl()?.setTouchListener(touchListener)
            // Zero in both means not captured yet; the 500 ms delay gives the view time to settle.
            if (startX == 0f && startY == 0f) {
                floatingView?.getView()?.postDelayed({
                    startX = floatingView?.getView()?.x ?: 0f
                    startY = floatingView?.getView()?.y ?: 0f
                }, 500)
            }
            floatingView?.getView()?.post {
                if (OkPreferences.floatX != Float.MAX_VALUE) {
                    val v = getViewLocation()
                    if (SnifferState.instance.checkSnifferFloatIsInAudio(v[0].toFloat(), v[1].toFloat())) {
                        // Example at density 3: floatY 1700 px plus 240 px is 1940, above 600dp
                        // (1800 px), so y becomes 1460 instead.
                        var y = OkPreferences.floatY + dipToPx(80f)
                        if (y > SizeUtils.dp2px(600f)) {
                            y = OkPreferences.floatY - dipToPx(80f)
                        }
                        floatingView?.move(OkPreferences.floatX, y, false)
                        OkPreferences.floatY = y
                    } else {
                        floatingView?.move(OkPreferences.floatX, OkPreferences.floatY, false)
                    }
                }
                // Shown only after the move above, so the first frame is already in place.
                container?.visible()
                positioned = true
                val loc = getViewLocation()
                SnifferState.snifferX = loc[0].toFloat()
                SnifferState.snifferY = loc[1].toFloat()
            }
        } catch (e: Exception) {
            // Errors are printed and swallowed, so callers never see a failure.
            e.printStackTrace()
        }
    }

    fun dismiss() {
        floatingView?.cancel()
        SnifferState.instance.isAudioShown = false
    }

    fun hideFloating() {
        floatingView?.hide()
        SnifferState.instance.isAudioShown = false
    }

    fun setNormalMode() {
        floatingView?.getConfigControl()?.setDisplayMode(FxDisplayMode.Normal)
    }

    fun setClickOnlyMode() {
        floatingView?.getConfigControl()?.setDisplayMode(FxDisplayMode.ClickOnly)
    }

    fun isPositioned() = positioned

    /**
     * Once a position is saved this is always true; otherwise it is false if the view is missing
     * or still at startX/startY.
     */
    fun hasMoved(): Boolean {
        val saved = OkPreferences.floatX
        if (saved == Float.MAX_VALUE) {
            val nowX = floatingView?.getView()?.x ?: return false
            val nowY = floatingView?.getView()?.y ?: return false
            return nowX != startX || nowY != startY
        }
        return true
    }

    /**
     * Returns {0, 0} when the container or either nested view is missing.
     */
    fun getViewLocation(): IntArray {
        val location = intArrayOf(0, 0)
        container?.findViewById<View>(R.id.ivVideo)?.findViewById<View>(R.id.lottieSniff)
            ?.getLocationOnScreen(location)
        return location
    }

    fun getCenterPoint(): Point {
        val x = floatingView?.getView()?.x ?: 0f
        val y = floatingView?.getView()?.y ?: 0f
        val h = floatingView?.getView()?.height ?: 0
        // X uses a fixed 50dp offset, while y uses half the height: y 300, h 201 gives 300 + 100.
        return Point((x + dipToPx(50f)).toInt(), (y + h / 2).toInt())
    }

    fun onHolderClick(block: (View) -> Unit) {
       // The block gets ivVideo from the holder inside updateViewContent.
       floatingView?.updateViewContent { holder -> block.invoke(holder.getView(R.id.ivVideo)) }
    }

    fun setVideoClickListener(block: () -> Unit) {
        floatingView?.getView()?.findViewById<View>(R.id.ivVideo)?.let {
            // Taps within 500 ms of the last accepted one are ignored.
            ClickUtils.applySingleDebouncing(it, 500L) { block() }
        }
    }

    fun resetYIfNearBottom() {
        val y = floatingView?.getView()?.y ?: 0f
        val h = container?.height ?: 0
        // Example at density 3: container 2000 px, y 1500 leaves 500 px, under 540 px (180dp), so
        // the view resets to defaultY.
        if (h - y < dipToPx(180f)) {
            OkPreferences.floatY = defaultY
            floatingView?.move(OkPreferences.floatX, defaultY, false)
        }
    }

    fun onScreenChanged(orientation: Int) {
        // Only portrait reapplies the saved position; other orientations leave the view untouched.
        if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            floatingView?.move(OkPreferences.floatX, OkPreferences.floatY, false)
        }
    }
}
