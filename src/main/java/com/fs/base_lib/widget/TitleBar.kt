/*
 * A title bar that inflates its layout into a ConstraintLayout and keeps references to its views.
 * The constructor hides the name text and back button and makes the divider invisible, and the
 * setters change those views afterward. The bar is built only from code, through its single
 * Context constructor.
 */
package com.fs.base_lib.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout

import com.fs.base_lib.R
import com.fs.base_lib.utils.dp2px

class TitleBar : ConstraintLayout {
    private var nameTextView: TextView? = null
    private var titleTextView: TextView? = null
    private var navigateButton: ImageView? = null
    private var rightIv: ImageView? = null
    private var divider: View? = null
    private var rightTv: TextView? = null


    /**
     * These getters return the views found at construction, which are null if the layout lacks the
     * id.
     */
    fun getNavigateButton(): ImageView? {
        return navigateButton;
    }


    fun getNameTextView(): TextView? {
        return nameTextView;
    }

    fun getTitleTextView(): TextView? {
        return titleTextView;
    }

    fun getRightIv(): ImageView? {
        return rightIv;
    }

    fun getRightTv(): TextView? {
        return rightTv;
    }


    constructor(context: Context): super(context) {
        View.inflate(context, R.layout.sdk_layout_titlebar, this)
        nameTextView = findViewById(R.id.sdk_nameTitleTextView)
        titleTextView = findViewById(R.id.sdk_titleTextView)
        navigateButton = findViewById(R.id.sdk_navigateButton)
        rightIv = findViewById(R.id.sdk_iv_right)
        divider = findViewById(R.id.sdk_divider)
        rightTv = findViewById(R.id.sdk_tv_right)
        nameTextView?.visibility = View.GONE
        navigateButton?.visibility = View.GONE
        divider?.visibility = View.INVISIBLE
    }




    /**
     * The height is in pixels, and the !! throws if the layout has no divider view.
     */
    fun setDividerSize(px: Int) {
        divider!!.let {
            var lp: ViewGroup.LayoutParams = it.layoutParams
            lp.height = px
            it.layoutParams = lp
        }
    }

    /**
     * Setting an icon also makes the button visible, because the constructor hides it.
     */
    fun setNavigateIconRes(res: Int) {
        navigateButton!!.setImageResource(res)
        navigateButton!!.visibility = View.VISIBLE
    }

    fun setRightIconRes(res: Int) {
        rightIv?.setImageResource(res)
        // Adds 12 dp of padding on every side around the right icon.
        rightIv?.setPadding(dp2px(12), dp2px(12), dp2px(12), dp2px(12))
    }

    fun setRightTvRes(text: String) {
        rightTv?.text = text
    }


    fun setDividerColor(color: Int) {
        divider!!.setBackgroundColor(color)
    }

    fun setNavigateClickListener(listener: OnClickListener?) {
        navigateButton?.setOnClickListener(listener)
    }

    fun setTitleText(text: CharSequence?) {
        // A null title is shown as empty text.
        titleTextView!!.text = text ?: ""
    }

    fun setTitleTextColor(@ColorInt color: Int) {
        titleTextView!!.setTextColor(color)
    }

    fun setTitleTextSize(sp: Int) {
        // TextView interprets this float as sp.
        titleTextView!!.textSize = sp.toFloat()
    }
}
