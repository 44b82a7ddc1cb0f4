/*
 * Switch row built on the androidx SwitchPreference. It adds an optional bottom divider from XML
 * and sets its height by whether a summary is shown.
 */
package com.fs.browser.settings.preference

import android.content.Context
import android.content.res.TypedArray
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.preference.PreferenceViewHolder
import com.fs.base_lib.utils.SizeUtils
import com.fs.browser.R

class SwitchPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : androidx.preference.SwitchPreference(
    context,
    attrs
) {
    private var showBottomLine: Boolean = false

    init {
        layoutResource = R.layout.preference_switch
        val a: TypedArray = context.obtainStyledAttributes(attrs, R.styleable.SwitchPreference)

        // The divider is hidden unless the XML sets showBottomLine to true.
        showBottomLine = a.getBoolean(R.styleable.SwitchPreference_showBottomLine, false)
        a.recycle()
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val ivBottomLine = holder.findViewById(R.id.ivBottomLine) as ImageView
        ivBottomLine.visibility = if (showBottomLine) View.VISIBLE else View.GONE

        val summaryView = holder.findViewById(android.R.id.summary)
        val params: ViewGroup.LayoutParams = holder.itemView.layoutParams
        // The summary's visibility comes from the base bind above. A visible summary gives a 64dp
        // row and a hidden one gives 48dp, with SizeUtils converting the value to pixels.
        if (summaryView.visibility == View.VISIBLE) {
            params.height = SizeUtils.dp2px(64f)
            holder.itemView.layoutParams = params
        } else {
            params.height = SizeUtils.dp2px(48f)
            holder.itemView.layoutParams = params
        }
    }
}
