// Stand-in for FloatingX's FxViewHolder (not served): looks up views of a floating view's layout.
package com.petterp.floatingx.view

import android.view.View

class FxViewHolder(val itemView: View) {
    private val views = HashMap<Int, View>()

    @Suppress("UNCHECKED_CAST")
    fun <T : View> getView(id: Int): T = (views[id] ?: itemView.findViewById<View>(id)?.also { views[id] = it }) as T
}
