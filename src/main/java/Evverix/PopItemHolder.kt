/*
 * Caches the icon and name views of one popup list row so an adapter can bind them without
 * repeating the lookups.
 */
package Evverix

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.quatelin.libbase.R

open class PopItemHolder(bindView: View) : RecyclerView.ViewHolder(bindView) {
    /**
     * Both lookups run once, at construction, so the row layout must contain both ids.
     */
    var iconView: ImageView = bindView.findViewById(R.id.popIcon)
    var nameView: TextView = bindView.findViewById(R.id.popName)
}
