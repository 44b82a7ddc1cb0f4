/*
 * A plain preference row whose height depends on whether its summary is shown. Each bind sets the
 * item view to 64 dp when the summary view is visible and 48 dp otherwise, converted to pixels
 * with SizeUtils. The layout params are assigned back to the item view so the new height takes
 * effect.
 */
package com.fs.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.preference.Preference
import androidx.preference.PreferenceViewHolder
import com.blankj.utilcode.util.SizeUtils
import com.fs.settings.R

class SimplePreference(context: Context, attrs: AttributeSet) : Preference(context, attrs) {
    init {
        layoutResource = R.layout.preference_simple
    }

    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val summary = holder.findViewById(android.R.id.summary)
        val config =holder.itemView.layoutParams
        if(summary.visibility == View.VISIBLE){
            config.height = SizeUtils.dp2px(64f)
            holder.itemView.layoutParams = config
        }else{
            config.height = SizeUtils.dp2px(48f)
            holder.itemView.layoutParams = config
        }
    }
}
