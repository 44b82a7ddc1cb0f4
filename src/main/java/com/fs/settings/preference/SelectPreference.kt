/*
 * A preference row using the select layout that keeps the summary view from its latest bind so
 * other code can reach it; the reference is null before the first bind.
 */
package com.fs.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.fs.settings.R

class SelectPreference(context: Context, attrs: AttributeSet) : Preference(context, attrs) {
    var summaryView: View? = null


    init {
        layoutResource = R.layout.preference_select
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        summaryView = holder.itemView.findViewById(android.R.id.summary)
    }
}
