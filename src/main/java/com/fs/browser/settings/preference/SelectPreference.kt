/*
 * Select-style row that keeps the summary view found at bind time, so callers can reach it through
 * getSummaryView, which returns null until the first bind.
 */
package com.fs.browser.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.fs.browser.R

class SelectPreference @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet
) : Preference(
    context,
    attrs
) {

    private var summaryView: View? = null

    init {
        layoutResource = R.layout.preference_select
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        // Looked up on every bind, so the stored view belongs to the row last bound.
        summaryView = holder.itemView.findViewById(android.R.id.summary)
    }

    fun getSummaryView(): View? {
        return summaryView
    }
}
