/*
 * Calls finish right after the base onCreate, so it sets no content and leaves the back stack as
 * soon as it has started.
 */
package com.quatelin.libbase.base

import android.app.Activity
import android.os.Bundle

/**
 * An empty see-through screen: starting it brings the app to the foreground, so that the floating
 * player can open its screens while the app is in the background. It closes itself at once.
 */
class TransparentActivity : Activity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        finish()
    }
}
