/*
 * Simple row whose height depends on whether a summary is shown.
 */
package com.fs.browser.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.fs.base_lib.utils.SizeUtils
import com.fs.browser.R

class SimplePreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : Preference(
    context,
    attrs
) {

    init {
        layoutResource = R.layout.preference_simple
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Must run after super.onBindViewHolder, which sets the summary's visibility. For example,
        // an empty summary is hidden, so the row gets 48dp instead of 64dp.
        val summaryView = holder.findViewById(android.R.id.summary)
        val params: ViewGroup.LayoutParams = holder.itemView.layoutParams
        if (summaryView.visibility == View.VISIBLE) {
            params.height = SizeUtils.dp2px(64f)
            // Reassigning the changed params makes the new height take effect.
            holder.itemView.layoutParams = params
        } else {
            params.height = SizeUtils.dp2px(48f)
            holder.itemView.layoutParams = params
        }
    }

}
