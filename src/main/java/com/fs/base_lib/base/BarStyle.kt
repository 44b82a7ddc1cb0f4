/*
 * Maps a style constant to a status bar colour and icon colour through BarUtils. Any value other
 * than darkBar or immersiveBar, unknown ones included, falls back to the light style.
 */
package com.fs.base_lib.base

import android.app.Activity
import android.graphics.Color
import com.blankj.utilcode.util.BarUtils

/**
 * Status bar styles a screen returns from getBarStyle: light bar with dark icons, dark bar with
 * light icons, or an immersive transparent bar drawn over the content.
 */
object BarStyle {
    const val lightBar = 0
    const val darkBar = 1
    const val immersiveBar = 2
}

/**
 * Light mode true makes the status bar icons dark, which suits the white bar of the default
 * branch.
 */
fun barStyle(activity: Activity, style: Int) {
    when (style) {
        BarStyle.darkBar -> {
            BarUtils.setStatusBarColor(activity, Color.BLACK)
            BarUtils.setStatusBarLightMode(activity, false)
        }
        BarStyle.immersiveBar -> {
            BarUtils.transparentStatusBar(activity)
            BarUtils.setStatusBarLightMode(activity, false)
        }
        else -> {
            BarUtils.setStatusBarColor(activity, Color.WHITE)
            BarUtils.setStatusBarLightMode(activity, true)
        }
    }
}
