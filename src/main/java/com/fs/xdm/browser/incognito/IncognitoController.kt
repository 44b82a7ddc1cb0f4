/*
 * Switches the main screen between incognito and normal looks by recoloring the window's system
 * bars and swapping the bottom-bar icons, backgrounds and text colors held in ActivityMainBinding.
 * enterIncognito and exitIncognito each call applyStatusAndNavigationColor first. That method
 * paints the status bar, navigation bar and window background one color (text_main for incognito,
 * white otherwise) and picks the status-bar icon contrast to match. No mode flag is kept, so the
 * screen shows whichever mode was applied last.
 */
package com.fs.xdm.browser.incognito

import android.app.Activity
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.Window
import android.view.WindowManager

import androidx.core.view.WindowCompat

import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.ext.gone
import com.fs.base_lib.utils.ext.visible
import com.fs.xdm.R
import com.fs.xdm.databinding.ActivityMainBinding

class IncognitoController(private val activity: Activity, private val binding: ActivityMainBinding) {

    /**
     * When isLight is true the status bar is treated as light and the system draws dark icons;
     * false gives light icons.
     */
    fun setLightStatusBars(window: Window, isLight: Boolean) {
        val insetsController = WindowCompat.getInsetsController(window, window.decorView)
        insetsController.isAppearanceLightStatusBars = isLight
    }


    fun applyStatusAndNavigationColor(isIncognito: Boolean) {
        LogUtils.eTag("tabShow","setStatusNavigationBar: $isIncognito")
        val color: Int
        if (isIncognito) {
            color = activity.getColor(R.color.text_main)
        } else {
            color = Color.WHITE
        }

        // This flag lets the window draw the system bar backgrounds itself; without it, the
        // statusBarColor and navigationBarColor values set below are not drawn.
        activity.window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        activity.window.statusBarColor = color
        activity.window.navigationBarColor = color
        // The window background gets the same color, so areas behind transparent views match the
        // bars.
        activity.window.setBackgroundDrawable(ColorDrawable(color))
        val window = activity.window
        // Negated because the white normal bars need dark icons and the incognito bars need light
        // ones.
        setLightStatusBars(window, !isIncognito)
    }


    fun enterIncognito() {
        applyStatusAndNavigationColor(true)
        // Entering always shows the navigation bottom bar and hides the browser bottom bar. It
        // then restyles both bars, so either one already has incognito colors whenever it is shown
        // later.
        binding.llNavigationBottom.visible()
        binding.llBrowserBottom.gone()

        // One incognito color is shared by both bottom bars, the same text_main used for the
        // system bars.
        val color = binding.root.context.getColor(R.color.text_main)
        binding.llBrowserBottom.setBackgroundColor(color)
        binding.ivGoBack.setImageResource(R.drawable.icon_bottom_nav_back_inco)
        binding.ivForward.setImageResource(R.drawable.icon_bottom_nav_forward_inco)
        binding.ivBrowserHome.setImageResource(R.drawable.icon_bottom_nav_home_inco)
        binding.ivTab.setBackgroundResource(R.drawable.bg_bottom_nav_tab_inco)
        binding.tvBrowserTabCount.setTextColor(binding.root.context.getColor(onebrowser.downloader.player.R.color.white))
        binding.ivBrowserSettings.setImageResource(R.drawable.icon_bottom_nav_settings_inco)
        binding.llNavigationBottom.setBackgroundColor(color)
        binding.ivSearch.setImageResource(R.drawable.icon_bottom_nav_search_inco)
        binding.ivGame.setImageResource(R.drawable.icon_bottom_nav_game_inco)
        binding.ivHome.setImageResource(R.drawable.icon_bottom_nav_home_inco)
        binding.tabIv.setBackgroundResource(R.drawable.bg_bottom_nav_tab_inco)
        binding.cusPageTv.setTextColor(binding.root.context.getColor(onebrowser.downloader.player.R.color.white))
        binding.ivSettings.setImageResource(R.drawable.icon_bottom_nav_settings_inco)
        binding.line.setBackgroundColor(binding.root.context.getColor(R.color.line_bottom_inco))
    }

    fun exitIncognito(isBrowser: Boolean) {
        applyStatusAndNavigationColor(false)
        // Visibility changes only when isBrowser is true; otherwise both bottom bars keep their
        // current visibility and are only recolored.
        if (isBrowser) {
            binding.llNavigationBottom.visible()
            binding.llBrowserBottom.gone()
        }

        // White background for both bottom bars, matching the white system bars set above.
        val color = binding.root.context.getColor(onebrowser.downloader.player.R.color.white)
        binding.llBrowserBottom.setBackgroundColor(color)
        binding.ivGoBack.setImageResource(R.drawable.icon_bottom_nav_back)
        binding.ivForward.setImageResource(R.drawable.icon_bottom_nav_forward)
        binding.ivBrowserHome.setImageResource(R.drawable.icon_bottom_nav_home)
        binding.ivTab.setBackgroundResource(R.drawable.bg_bottom_nav_tab)
        binding.tvBrowserTabCount.setTextColor(binding.root.context.getColor(R.color.text_main))
        binding.ivBrowserSettings.setImageResource(R.drawable.icon_bottom_nav_settings)
        binding.llNavigationBottom.setBackgroundColor(color)
        binding.ivSearch.setImageResource(R.drawable.icon_bottom_nav_search)
        binding.ivGame.setImageResource(R.drawable.icon_bottom_nav_game)
        binding.ivHome.setImageResource(R.drawable.icon_bottom_nav_home)
        binding.tabIv.setBackgroundResource(R.drawable.bg_bottom_nav_tab)
        binding.cusPageTv.setTextColor(binding.root.context.getColor(R.color.text_main))
        binding.ivSettings.setImageResource(R.drawable.icon_bottom_nav_settings)
        // Resets the divider to line_color, undoing the line_bottom_inco set in enterIncognito.
        binding.line.setBackgroundColor(binding.root.context.getColor(R.color.line_color))
    }
}
