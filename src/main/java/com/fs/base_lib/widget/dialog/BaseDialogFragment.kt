/*
 * Base for dialog fragments whose subclass supplies the root view through setLayoutId. Once the
 * view exists, the base applies a status bar style and then calls initData and setListener.
 * onAttach keeps the host Activity, which is used to hide the keyboard when the view is torn down.
 * onStart stores the dialog window in mWindow, so subclasses can rely on mWindow only after
 * super.onStart has run.
 */
package com.fs.base_lib.widget.dialog

import android.app.Activity
import android.content.Context
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window

import androidx.fragment.app.DialogFragment

import com.fs.base_lib.R
import com.blankj.utilcode.util.KeyboardUtils
import com.gyf.immersionbar.ImmersionBar

abstract class BaseDialogFragment : DialogFragment() {
    var mActivity:Activity?=null
    var mRootView: View?=null
    var mWindow:Window?=null

    /** 状态栏沉浸 */
    fun isImmersionBarEnabled(): Boolean {
        return true
    }
    open fun initImmersionBar() {
        ImmersionBar.with(this).statusBarColor(R.color.translucentColor).init()
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The fragment must be attached to an Activity context, or this cast throws
        // ClassCastException.
        mActivity=context as Activity
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Set in onCreate, before the dialog is built, so the theme applies to it.
        setStyle(STYLE_NORMAL, R.style.mxx_no_shadow_theme_dialog)

    }

    /**
     * If this returns null the fragment has no view, and onViewCreated, with initData, is never
     * called.
     */
    abstract fun setLayoutId(inflater: LayoutInflater?, container: ViewGroup?): View?

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        mRootView = setLayoutId(inflater, container)
        return mRootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        mActivity?.let {
            KeyboardUtils.hideSoftInput(it)
        }
    }

    override fun onStart() {
        super.onStart()
        val dialog = dialog
        // Outside touches do not close the dialog, but the back key still can unless the fragment
        // is made non-cancelable.
        dialog?.setCanceledOnTouchOutside(false)
        mWindow = dialog?.window
        // Transparent so that only the inflated layout's own background is drawn.
        mWindow?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // isImmersionBarEnabled returns true and is not open, so initImmersionBar runs every time.
        if(isImmersionBarEnabled()){
            initImmersionBar()
        }
        initData()
        setListener()
    }

    open fun initData() {

    }

    fun setListener() {

    }

    /**
     * Gives false before the dialog exists and after it is gone.
     */
    open fun isShowing(): Boolean = dialog?.isShowing ?: false

    override fun onDestroy() {
        super.onDestroy()
    }
}
