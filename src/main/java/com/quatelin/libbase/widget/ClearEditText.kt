/*
 * Keeps the clear button in the end compound-drawable slot and rebuilds that slot on every text
 * change and focus change. Touches at the end edge count as button taps only while the slot is
 * filled, so a hidden button never takes taps. Text changes are also forwarded to an optional
 * listener.
 */
package com.quatelin.libbase.widget

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import com.quatelin.libresource.R

/**
 * Edit text with a clear button at its end (the rightDrawable attribute, else ic_edittext_clear): the button shows while
 * the field holds text and has focus, and a tap on it empties the field.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = android.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr) {

    interface onTextChangeListener {
        fun onTextChange(charSequence: CharSequence?, start: Int, before: Int, count: Int)
    }

    private val clearDrawable: Drawable?
    private var textChangeListener: onTextChangeListener? = null

    init {
        val a = context.obtainStyledAttributes(attrs, R.styleable.ClearEditText)
        // Order of preference: the rightDrawable attribute, then an end drawable already set in
        // XML, then ic_edittext_clear.
        clearDrawable = a.getDrawable(R.styleable.ClearEditText_rightDrawable)
            ?: compoundDrawablesRelative[2] ?: context.getDrawable(R.mipmap.ic_edittext_clear)
        a.recycle()
        // setCompoundDrawablesRelative draws with the drawable's bounds, so they are set once here
        // to its natural size.
        clearDrawable?.let { it.setBounds(0, 0, it.intrinsicWidth, it.intrinsicHeight) }
        addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                updateClearButton()
                textChangeListener?.onTextChange(s, start, before, count)
            }
            override fun afterTextChanged(s: Editable?) {}
        })
        // This takes the view's single focus listener. A listener set from outside replaces it,
        // and the button then stops following focus.
        setOnFocusChangeListener { _, _ -> updateClearButton() }
        updateClearButton()
    }

    fun setOnTextChangeListener(listener: onTextChangeListener?) {
        textChangeListener = listener
    }

    private fun updateClearButton() {
        val show = hasFocus() && !text.isNullOrEmpty()
        val d = compoundDrawablesRelative
        // Start, top and bottom drawables are kept; only the end slot changes.
        setCompoundDrawablesRelative(d[0], d[1], if (show) clearDrawable else null, d[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        // Reads the end slot, which is null while the button is hidden, so taps then go to the
        // normal handling.
        val d = compoundDrawablesRelative[2]
        if (d != null && event.action == MotionEvent.ACTION_UP) {
            // In RTL the end is on the left, so the tap must fall within totalPaddingLeft. In LTR,
            // with e.g. width 600 and totalPaddingEnd 80, any x of 520 or more counts.
            val onButton = if (layoutDirection == LAYOUT_DIRECTION_RTL) event.x <= totalPaddingLeft
            else event.x >= width - totalPaddingEnd
            if (onButton) {
                // Emptying the text fires onTextChanged, which hides the button and tells the
                // listener.
                setText("")
                return true
            }
        }
        return super.onTouchEvent(event)
    }
}
