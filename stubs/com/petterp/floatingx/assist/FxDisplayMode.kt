// Stand-in for FloatingX's FxDisplayMode (not served): whether a floating view can be dragged
// (Normal), only clicked (ClickOnly) or only shown (DisplayOnly).
package com.petterp.floatingx.assist

enum class FxDisplayMode {
    Normal,
    ClickOnly,
    DisplayOnly,
}
