/*
 * A single shared instance that shows one Snackbar at a time, anchored at the bottom, with a
 * custom layout: a message, optional action text and a progress bar. showSnackBar first resets any
 * earlier bar. It then builds a transparent Snackbar, inflates layout_snackbar_view into it and
 * caches the action view, progress bar and layout in fields. The progress, margin, text-size and
 * keyboard methods work only through those cached fields, so they have no visible effect after
 * reset() clears them. Taps and the show and dismiss events are forwarded to the caller's
 * ISnackBarClickEvent.
 */
package app.common

import android.app.Activity
import android.content.res.Configuration
import android.graphics.Color
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.annotation.StringRes
import app.common.ext.AppGlobals
import app.common.ext.dipToPx
import app.common.ext.setTextFromRes
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.ClickUtils
import com.blankj.utilcode.util.KeyboardUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.Utils
import com.google.android.material.snackbar.Snackbar
import com.quatelin.libbase.R

class SnackBarUtil private constructor() {
    /**
     * onClick fires both for a tap anywhere on the inflated layout and for a debounced tap on the
     * action text.
     */
    interface ISnackBarClickEvent {
        fun onShown(snackbar: Snackbar?)
        fun onDismissed(snackbar: Snackbar?, event: Int)
        fun onClick()
    }
    var snackbar: Snackbar? = null
    var operateView: TextView? = null
    var progressBar: ProgressBar? = null
    var snackbarLayout: Snackbar.SnackbarLayout? = null
    /**
     * Added to the portrait bottom margin. A change takes effect only at the next
     * updateLayoutMargin call.
     */
    var extraBottomMargin = 0
    var keyboardShown = false

    /**
     * 只支持从底部弹出
     */
    fun showSnackBar(
        activity: Activity, view: View,
        msg: String, @StringRes resId: Int, bottomMarginSize: Int,
        iSnackBarClickEventKt: ISnackBarClickEvent
    ) {
        LogUtils.dTag("test_log", "msg:$msg")
        // Resetting first dismisses any bar still on screen and removes its views before the
        // fields are reassigned to the new bar.
        reset()
        // The Snackbar's own text is empty, and the message is placed in the inflated layout
        // instead. The bar stays up for 5000 ms unless it is dismissed earlier.
        snackbar = Snackbar.make(view, "", 5000)
        snackbar?.duration = 5000
        // The background is transparent, with no elevation and no padding, so only the inflated
        // layout is visible.
        snackbar?.view?.setBackgroundColor(Color.TRANSPARENT)
        snackbar?.view?.elevation = 0F
        snackbar?.view?.setPadding(0, 0, 0, 0)
        snackbarLayout = snackbar?.view as Snackbar.SnackbarLayout
        updateLayoutMargin(bottomMarginSize)
        val addViewLayout = LayoutInflater.from(activity).inflate(R.layout.layout_snackbar_view, null)
        val textView = addViewLayout.findViewById<TextView>(R.id.textView)
        textView.text = msg
        addViewLayout.findViewById<View>(R.id.parent).setOnClickListener { iSnackBarClickEventKt.onClick() }
        operateView = addViewLayout.findViewById(R.id.tvOperate)
        // A resId of 0 means there is no action, and the action text is hidden.
        if (resId == 0) {
            operateView?.visibility = View.GONE
        } else {
            operateView?.visibility = View.VISIBLE
            operateView.setTextFromRes(resId)
        }
        progressBar = addViewLayout.findViewById(R.id.sbProgressBar)
        operateView?.let {
            // Taps on the action text within 500 ms of each other call onClick only once.
            ClickUtils.applySingleDebouncing(it, 500L) {
                iSnackBarClickEventKt.onClick()
            }
        }
        snackbarLayout?.addView(addViewLayout)
        snackbar?.show()
        // Dismissal of the current Snackbar runs reset(), which drops every cached view. Later
        // progress or margin calls are then no-ops until the next show.
        snackbar?.addCallback(object : Snackbar.Callback() {
            override fun onDismissed(transientBottomBar: Snackbar?, event: Int) {
                iSnackBarClickEventKt.onDismissed(transientBottomBar, event)
                // Dismissal is reported asynchronously. When an older bar is dismissed by the
                // reset() inside a later showSnackBar, the field already holds the new bar, and
                // this identity check keeps the new bar from being reset.
                if (transientBottomBar === snackbar) reset()
            }

            override fun onShown(sb: Snackbar?) {
                super.onShown(sb)
                iSnackBarClickEventKt.onShown(sb)
            }
        })
    }

    fun setProgressVisible(visible: Boolean) {
        progressBar?.visibility = if (visible) View.VISIBLE else View.GONE
        if (visible) {
            progressBar?.progress = 0
        }
    }

    fun setProgress(progress: Int) {
        // A jump from 0 straight to 100 is ignored. For example, setProgressVisible(true) followed
        // by setProgress(100) leaves the bar at 0, while 50 and then 100 ends at 100.
        if (progressBar?.progress == 0 && progress == 100) {
            return
        }
        progressBar?.progress = progress
    }

    /**
     * In landscape the bottom margin is always 0. In portrait it is the sum of its parts, for
     * example 52dp + AppGlobals.snackbarBottomOffset + extraBottomMargin.
     */
    fun updateLayoutMargin(bottomMarginSize: Int) {
        val layoutParams = snackbarLayout?.layoutParams
        // The new FrameLayout params copy only the width and height from the current params, so
        // any other settings are replaced. If no layout is cached, the 0-by-0 params are built but
        // assigned to nothing.
        val defaultParams = FrameLayout.LayoutParams(layoutParams?.width ?: 0, layoutParams?.height ?: 0)
        defaultParams.gravity = Gravity.BOTTOM
        defaultParams.setMargins(0, 0, 0,
            if (Utils.getApp().resources.configuration.orientation != Configuration.ORIENTATION_PORTRAIT) {
                0
            } else {
                // 根据虚拟按键和键盘显示情况增加 Snackbar 的 marginBottom
                bottomMarginSize + AppGlobals.snackbarBottomOffset + extraBottomMargin
            }
        )
        snackbarLayout?.layoutParams = defaultParams
    }

    fun reset() {
        operateView = null
        progressBar = null
        snackbarLayout?.removeAllViews()
        snackbarLayout = null
        if (snackbar?.isShown == true) snackbar?.dismiss()
        snackbar = null
    }

    fun onKeyboardChanged(isShow: Boolean) {
        keyboardShown = isShow
        if (snackbar?.isShown == true) {
            // When the keyboard is up, the margin is just the offset plus extraBottomMargin.
            // Otherwise 52dp in pixels is added to them. Both branches are still 0 in landscape.
            if (keyboardShown || KeyboardUtils.isSoftInputVisible(ActivityUtils.getTopActivity())) {
                updateLayoutMargin(0)
            } else {
                updateLayoutMargin(52f.dipToPx())
            }
        }
    }

    fun setOperateTextSize(fontSizeId: Int) {
        operateView?.setTextFromRes(fontSizeId)
    }

    companion object {
        /**
         * SYNCHRONIZED makes concurrent first accesses create only one instance.
         */
        private val lazyInstance = lazy(LazyThreadSafetyMode.SYNCHRONIZED) { newInstance() }

        private fun newInstance(): SnackBarUtil = SnackBarUtil()

        val instance: SnackBarUtil
            get() = lazyInstance.value
    }
}
