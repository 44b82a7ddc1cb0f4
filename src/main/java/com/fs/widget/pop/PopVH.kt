/*
 * Caches a pop list row's icon and name views once per holder, so binding a row needs no further
 * lookups.
 */
package com.fs.widget.pop

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.fs.widget.R

/** Row of a ListPopValue: every pop item layout holds the icon popIcon and the name popName. */
open class PopVH(view: View) : RecyclerView.ViewHolder(view) {
    val popIcon: ImageView = view.findViewById(R.id.popIcon)
    val popName: TextView = view.findViewById(R.id.popName)
}
