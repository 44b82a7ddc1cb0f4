/*
 * Inflates the bar layout into itself. bind fills the texts and the action. attachToRoot places
 * the view on an activity's content frame and registers it with CommendBellFloat, and
 * removeFromRoot undoes both steps.
 */
package com.quatelin.libbase.snack

import android.content.Context
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import app.binding.SnackbarCloudBinding
import com.blankj.utilcode.util.BarUtils

/**
 * The bell bar that CommendBellFloat lays over the top of an activity: a message and an action;
 * tapping the action runs the listener and takes the bell off every screen.
 */
class CommendBellView(context: Context) : FrameLayout(context) {

    interface OperaListener {
        fun onAction()
    }

    private val binding = SnackbarCloudBinding.inflate(LayoutInflater.from(context), this, true)

    fun bind(message: String, opera: String, listener: OperaListener?) {
        binding.textView.text = message
        binding.tvOperate.text = opera
        // An empty action label hides the action, leaving nothing to tap.
        binding.tvOperate.visibility = if (opera.isEmpty()) View.GONE else View.VISIBLE
        binding.tvOperate.setOnClickListener {
            listener?.onAction()
            // The listener runs before the bell is reset.
            CommendBellFloat.reset()
        }
    }

    /**
     * Adds the bell at the top of root, below the status bar when the activity draws under it;
     * isShowNow slides it in, otherwise it appears in place (it follows the user to a new screen).
     */
    fun attachToRoot(root: FrameLayout?, needFullScreen: Boolean, isShowNow: Boolean) {
        // A null root means nothing is added or registered.
        root ?: return
        val params = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP)
        // The margin equals the status bar height, so the bar sits below the status bar instead of
        // under it.
        if (needFullScreen) params.topMargin = BarUtils.getStatusBarHeight()
        root.addView(this, params)
        CommendBellFloat.addBellView(this)
        if (isShowNow) {
            // Starts 80 dp above its place, e.g. -240 px at density 3, and slides down to 0 over
            // 250 ms.
            translationY = -resources.displayMetrics.density * 80
            animate().translationY(0f).setDuration(250).start()
        }
    }

    fun removeFromRoot(root: FrameLayout) {
        // Any slide still running is cancelled before the view is detached and unregistered.
        animate().cancel()
        root.removeView(this)
        CommendBellFloat.removeBellView(this)
    }
}
