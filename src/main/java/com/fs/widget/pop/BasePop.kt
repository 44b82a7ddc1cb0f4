/*
 * Base for bottom popups. The initializer sets bottom gravity, a tinted background and the content
 * view from layoutId, then calls initView, and show and dismiss use slide animations.
 */
package com.fs.widget.pop

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.fs.widget.R
import razerdp.basepopup.BasePopupWindow

abstract class BasePop(context: Context) : BasePopupWindow(context) {
    var mContext: Context? = null

    abstract val layoutId: Int
    abstract fun initView()

    override fun onCreateShowAnimation(): Animation? {
        return AnimationUtils.loadAnimation(mContext, R.anim.translate_in)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(mContext, R.anim.translate_out)
    }

    fun setGravity(gravity: Int) {
        setPopupGravity(gravity)
    }

    /**
     * Runs before any subclass initializer, so layoutId and initView must not rely on subclass
     * properties.
     */
    init {
        this.mContext = context
        setPopupGravity(Gravity.BOTTOM)
        setBackgroundColor(Color.parseColor("#40000000"))
        setContentView(createPopupById(layoutId))
        initView()
    }
}
