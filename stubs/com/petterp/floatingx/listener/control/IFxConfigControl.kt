// Stand-in for FloatingX's IFxConfigControl (not served): changes a shown floating view's settings.
package com.petterp.floatingx.listener.control

import com.petterp.floatingx.assist.FxDisplayMode
import com.petterp.floatingx.listener.IFxTouchListener

interface IFxConfigControl {
    fun setDisplayMode(mode: FxDisplayMode)

    fun setTouchListener(listener: IFxTouchListener?)

    fun setEnableEdgeAdsorption(isEnable: Boolean)
}
