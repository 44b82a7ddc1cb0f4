/*
 * Extends the library SwitchPreference with a custom layout, an optional bottom divider and a
 * height that follows the summary. The showBottomLine styled attribute is read once during
 * construction. Each bind shows or removes the divider and sets the item height to 64 dp with a
 * visible summary or 48 dp without. The layout params are assigned back to the item view so the
 * change applies.
 */
package com.fs.settings.preference

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import androidx.preference.PreferenceViewHolder
import com.blankj.utilcode.util.SizeUtils
import com.fs.settings.R

class SwitchPreference(context: Context, attrs: AttributeSet) : androidx.preference.SwitchPreference(context, attrs) {
    var showBottomLine = false
    init {
        layoutResource = R.layout.preference_switch
        context.obtainStyledAttributes(attrs, com.quatelin.libresource.R.styleable.SwitchPreference).apply {
            showBottomLine = getBoolean(com.quatelin.libresource.R.styleable.SwitchPreference_showBottomLine, false)
            recycle()
        }
    }


    override fun onBindViewHolder(holder: PreferenceViewHolder) {
        super.onBindViewHolder(holder)
        val ivBottomLine = holder.findViewById(R.id.ivBottomLine)as ImageView
        ivBottomLine.visibility = if (showBottomLine) View.VISIBLE else View.GONE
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
