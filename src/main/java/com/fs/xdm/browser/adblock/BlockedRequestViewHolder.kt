/*
 * Caches the two TextViews of one row once per holder, so binding does no view lookups.
 */
package com.fs.xdm.browser.adblock

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fs.xdm.R

class BlockedRequestViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
    val tvUrl: TextView = itemView.findViewById(R.id.tvUrl)
    val tvNumber: TextView = itemView.findViewById(R.id.tvNumber)
}
