package com.fs.widget.view

import android.annotation.SuppressLint
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatEditText
import com.fs.widget.R

/**
 * Text field with a clear icon at its end while it holds text; tapping the icon empties it.
 * Every change of the text is handed to the onTextChangeListener.
 */
class ClearEditText @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = androidx.appcompat.R.attr.editTextStyle
) : AppCompatEditText(context, attrs, defStyleAttr), TextWatcher {

    interface onTextChangeListener {
        fun onTextChange(charSequence: CharSequence?, start: Int, before: Int, count: Int)
    }

    private val clearIcon = context.getDrawable(R.drawable.ic_history_search_clear_text)?.apply {
        setBounds(0, 0, intrinsicWidth, intrinsicHeight)
    }
    private var textChangeListener: onTextChangeListener? = null

    init {
        addTextChangedListener(this)
        showClearIcon(false)
    }

    fun setOnTextChangeListener(listener: onTextChangeListener?) {
        textChangeListener = listener
    }

    private fun showClearIcon(show: Boolean) {
        val d = compoundDrawablesRelative
        setCompoundDrawablesRelative(d[0], d[1], if (show) clearIcon else null, d[3])
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        if (event.action == MotionEvent.ACTION_UP && compoundDrawablesRelative[2] != null &&
            event.x >= width - paddingEnd - (clearIcon?.intrinsicWidth ?: 0)
        ) {
            setText("")
            return true
        }
        return super.onTouchEvent(event)
    }

    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
        showClearIcon(!s.isNullOrEmpty())
        textChangeListener?.onTextChange(s, start, before, count)
    }

    override fun afterTextChanged(s: Editable?) {}
}
