// Stand-in for FloatingX's IFxHolderProvider (not served): fills or updates a floating view's content.
package com.petterp.floatingx.listener.provider

import com.petterp.floatingx.view.FxViewHolder

fun interface IFxHolderProvider {
    fun apply(holder: FxViewHolder)
}
