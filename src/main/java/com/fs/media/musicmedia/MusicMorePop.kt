/*
 * Shows a bottom-animated popup menu with share, rename and open-with entries. Tapping an entry
 * dismisses the popup first and then calls the matching listener method. The two constructor flags
 * set which optional entries appear, and they are applied when the views are set up and again on
 * every show.
 */
package com.fs.media.musicmedia

import android.annotation.SuppressLint
import android.content.Context
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.setClick
import com.quatelin.libbase.common.visible
import com.fs.media.R
import com.fs.widget.pop.BasePop

@SuppressLint("ViewConstructor")
class MusicMorePop(
    context: Context,
    var isShowRename: Boolean = true,
    var isShowOpenWith: Boolean = true
) : BasePop(context) {
    /**
     * Callbacks for the three entries; each one runs after the popup has already been dismissed.
     */
    interface OnEditSubmitListener {
        fun onShare()

        fun onRename()
        fun onOpenWith()
    }

    var listener: OnEditSubmitListener? = null
    var tvShare: TextView? = null
    var tvRename: TextView? = null
    var tvOpenWith: TextView? = null


    override val layoutId: Int
        get() = R.layout.pop_music_more

    override fun initView() {
        tvShare = findViewById(R.id.tvShare)
        tvRename = findViewById(R.id.tvRename)
        tvOpenWith = findViewById(R.id.tvOpenWith)

        tvShare?.setClick {
            dismiss()
            listener?.onShare()
        }

        tvRename?.setClick {
            dismiss()
            listener?.onRename()
        }
        tvOpenWith?.setClick {
            dismiss()
            listener?.onOpenWith()
        }
        updateMenuVisibility()
    }

    /**
     * Reads the public flags, so a flag changed later takes effect only after this runs again,
     * either directly or through the next showPopupWindow call.
     */
    fun updateMenuVisibility() {
        if (!isShowOpenWith) {
            tvOpenWith?.gone()
        } else {
            tvOpenWith?.visible()
        }
        if (!isShowRename) {
            tvRename?.gone()
        }
    }

    /**
     * The flags are applied again after the base class shows the window, so a change made between
     * two shows is picked up.
     */
    override fun showPopupWindow(anchorView: View?) {
        super.showPopupWindow(anchorView)
        updateMenuVisibility()
    }


    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, com.fs.widget.R.anim.bottom_scale_out)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, com.fs.widget.R.anim.bottom_scale_in)
    }

}
