/*
 * Shows a preference row with a selectable check image whose state starts from the XML isCheck
 * attribute and is kept in a field so each bind can restore it. Tapping the content area flips the
 * image's selected state, stores it, and then calls the listener registered through
 * setClickListener.
 */
package com.fs.browser.settings.preference

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.fs.browser.R

class ChoosePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : Preference(
    context,
    attrs
) {

    private var checkView: ImageView? = null
    /**
     * Starts from the XML value; setChoose and clicks update this field, and every bind applies
     * it to the view.
     */
    private var isCheck: Boolean = false

    init {
        layoutResource = R.layout.preference_choose
        // Reads the attribute once here, then recycles the TypedArray after use.
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.ChoosePreference)

        isCheck = a.getBoolean(R.styleable.ChoosePreference_isCheck, false)
        a.recycle()
    }

    private var clickListener: View.OnClickListener? = null

    /**
     * Does nothing until a bind has found the check image. The listener receives the image rather
     * than the tapped row, so it can read the new selected state.
     */
    private fun onContentClick(view: View) {
        checkView?.let {
            it.isSelected = !it.isSelected
            isCheck = it.isSelected
            clickListener?.onClick(checkView)
        }
    }

    val isChoose: Boolean
        get() = if (checkView != null) {
            checkView!!.isSelected
        } else false

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        checkView = holder.findViewById(R.id.ivChoose) as ImageView
        val contentView = holder.findViewById(R.id.rlContent)
        checkView?.isSelected = isCheck
        contentView.setOnClickListener { view ->
            onContentClick(
                view
            )
        }
    }

    fun setChoose(isChoose: Boolean) {
        isCheck = isChoose
        checkView?.isSelected = isChoose
    }

    fun setClickListener(listener: View.OnClickListener) {
        clickListener = listener
    }
}
