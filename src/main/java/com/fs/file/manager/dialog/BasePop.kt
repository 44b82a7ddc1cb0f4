/*
 * Base for the app's popups built on BasePopupWindow. The constructor keeps the context, anchors
 * to the bottom, sets a translucent dark backdrop, inflates the subclass layout from getLayoutId,
 * then calls initView. Because initView runs inside this constructor, it runs before any subclass
 * property initializers or init blocks.
 */
package com.fs.file.manager.dialog

import android.content.Context
import android.graphics.Color
import android.view.Gravity
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.fs.file.manager.R
import razerdp.basepopup.BasePopupWindow

abstract class BasePop(context: Context) : BasePopupWindow(context) {

    /**
     * Kept separately from the library's context because the animation loaders below read it;
     * setMContext can replace it or set it to null.
     */
    private var mContext:Context?=null

    init {
        this.mContext = context
        setPopupGravity(Gravity.BOTTOM)
        setBackgroundColor(Color.parseColor("#40000000"))
        // getLayoutId is called during construction, so overrides must return a constant and not
        // rely on subclass fields.
        setContentView(createPopupById(getLayoutId()))
        initView()
    }

    fun getMContext():Context?=mContext

    fun setMContext(context: Context?){
        this.mContext=context
    }

    fun setGravity(gravity: Int){
        setPopupGravity(gravity)
    }

    abstract fun getLayoutId():Int

    abstract fun initView()

    /**
     * Default slide-in and slide-out animations; most subclasses here override them.
     */
    override fun onCreateShowAnimation(): Animation? {
        return AnimationUtils.loadAnimation(mContext, R.anim.translate_in)
    }
    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(mContext, R.anim.translate_out)
    }
}
