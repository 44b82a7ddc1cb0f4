/*
 * Popup with a single copy action, centred at the bottom of the screen. A tap on the copy text
 * calls the optional OnCopyClick listener and then dismisses the popup. It fades in and out
 * instead of using the base slide animations.
 */
package com.fs.file.manager.dialog

import android.content.Context
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.quatelin.libbase.common.setClick
import com.fs.file.manager.R

class CopyPop(context: Context) : BasePop(context) {

    private var copyView: TextView? = null
    private var copyClickListener: OnCopyClick? = null

    override fun initView() {
        setGravity(Gravity.BOTTOM or Gravity.CENTER_HORIZONTAL)
        copyView = findViewById(R.id.tvCopy)
        // The listener runs before dismiss. With no listener set, the tap only closes the popup.
        copyView?.setClick {
            getOnCopyClick()?.onCopy()
            dismiss()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.pop_copy
    }

    fun getOnCopyClick(): OnCopyClick? {
        return copyClickListener
    }

    /**
     * Can be set after construction, because the click handler reads the listener when the tap
     * happens, not when initView runs.
     */
    fun setOnCopyClick(copyClickListener: OnCopyClick?) {
        this.copyClickListener = copyClickListener
    }

    interface OnCopyClick {
        fun onCopy()

    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(getMContext(), R.anim.fade_in)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(getMContext(), R.anim.fade_out)
    }

}
