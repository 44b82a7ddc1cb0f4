/*
 * More-options menu for a music item, with share, rename and open-with rows. Each row dismisses
 * the menu and then calls the matching OnEditSubmitListener method. The rename row is hidden with
 * gone() when isShowRename is false. The popup scales in and out from the bottom instead of using
 * the base slide animations.
 */
package com.fs.file.manager.dialog

import android.annotation.SuppressLint
import android.content.Context
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.TextView
import com.quatelin.libbase.common.gone
import com.quatelin.libbase.common.setClick
import com.fs.file.manager.R

@SuppressLint("ViewConstructor")
class MusicMorePop(context: Context,isShowRename:Boolean=true) : BasePop(context) {

    var listener: OnEditSubmitListener? = null
    /**
     * Public and mutable, but it is only read inside initView, which runs during construction.
     * Changing it later does not change the row's visibility.
     */
    var isShowRename=isShowRename

    override fun initView() {
        val shareView = findViewById<TextView>(R.id.tvShare)
        val renameView = findViewById<TextView>(R.id.tvRename)
        val openWithView = findViewById<TextView>(R.id.tvOpenWith)
        // gone() removes the row from the layout rather than just hiding it, so the remaining rows
        // close up.
        if (!isShowRename){
            renameView.gone()
        }
        shareView?.setClick {
            dismiss()
            listener?.onShare()
        }
        renameView?.setClick {
            dismiss()
            listener?.onRename()
        }
        openWithView?.setClick {
            dismiss()
            listener?.onOpenWith()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.pop_music_more
    }

    interface OnEditSubmitListener {
        fun onShare()
        fun onRename()
        fun onOpenWith()
    }

    override fun onCreateShowAnimation(): Animation {
        // Loads the animation with the library's context property, not getMContext, so setMContext
        // has no effect on it.
        return AnimationUtils.loadAnimation(context, R.anim.bottom_scale_in)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, R.anim.bottom_scale_out)
    }
}
