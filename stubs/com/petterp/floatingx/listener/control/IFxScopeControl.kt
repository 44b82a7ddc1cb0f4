// Stand-in for FloatingX's IFxScopeControl (not served): shows, hides, moves and drops one floating
// view inside a parent view group.
package com.petterp.floatingx.listener.control

import android.view.View
import com.petterp.floatingx.listener.provider.IFxHolderProvider

interface IFxScopeControl<T> {
    fun show()

    fun hide()

    fun cancel()

    fun isShow(): Boolean

    fun getView(): View?

    fun move(x: Float, y: Float, useAnimation: Boolean)

    fun updateViewContent(provider: IFxHolderProvider)

    fun getConfigControl(): IFxConfigControl
}
