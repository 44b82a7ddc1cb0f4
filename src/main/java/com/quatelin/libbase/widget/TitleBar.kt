/*
 * Inflates a title bar layout into itself and keeps references to its title, name, navigation,
 * right icon, right text and divider views. The init block looks these views up once, and the
 * setters then change them directly. The name and navigation views start gone and the divider
 * starts invisible. setNavigateIconRes is the one setter that makes a hidden view visible again.
 */
package com.quatelin.libbase.widget

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.ColorInt
import androidx.constraintlayout.widget.ConstraintLayout
import app.common.ext.dipToPxInt
import com.quatelin.libbase.R

class TitleBar(context: Context) : ConstraintLayout(context) {

    var nameTextView: TextView? = null
        private set
    var titleTextView: TextView? = null
        private set
    var navigateButton: ImageView? = null
        private set
    var rightIv: ImageView? = null
        private set
    private var divider: View? = null
    var rightTv: TextView? = null
        private set

    init {
        inflate(context, R.layout.sdk_layout_titlebar, this)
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

    fun setDividerColor(color: Int) {
        // Requires the layout to contain the divider; the non-null assertion throws otherwise.
        divider!!.setBackgroundColor(color)
    }

    fun setDividerSize(height: Int) {
        // Height is in pixels; assigning the params back makes the view lay out again.
        val params: ViewGroup.LayoutParams = divider!!.layoutParams
        params.height = height
        divider!!.layoutParams = params
    }


    fun setTitleText(text: CharSequence?) {
        // A null argument clears the title to empty text.
        titleTextView!!.setText(text ?: "")
    }

    fun setTitleTextSize(size: Int) {
        // TextView's textSize setter treats the value as scaled pixels.
        titleTextView!!.textSize = size.toFloat()
    }

    fun setTitleTextColor(@ColorInt color: Int) {
        titleTextView!!.setTextColor(color)
    }

    fun setNavigateIconRes(resId: Int) {
        navigateButton!!.setImageResource(resId)
        navigateButton!!.visibility = VISIBLE
    }

    fun setRightIconRes(resId: Int) {
        // Icon changes leave the view's visibility as it is.
        rightIv?.setImageResource(resId)
        //padding 12dp
        rightIv?.setPadding(12.dipToPxInt(), 12.dipToPxInt(), 12.dipToPxInt(), 12.dipToPxInt())
    }

    fun setRightTvRes(text: String) {
        rightTv?.text = text
    }

    fun setNavigateClickListener(listener: View.OnClickListener?) {
        navigateButton?.setOnClickListener(listener)
    }
}
