/*
 * Holds shared helpers for the home and browser screens: exit handling, plus a community banner
 * and menu entry. Both the banner and the menu entry use the first config whose position is
 * "common_bottom_banner". Banner visibility depends on isDiscordRewardGranted, while the menu
 * action depends only on login state.
 */
package com.fennevik.browser.browser.pop

import android.app.Activity
import android.content.Context
import android.view.View
import android.webkit.URLUtil
import android.widget.ImageView
import app.eventpoint.EventPointReporter
import app.common.ext.AppGlobals
import app.common.ext.loadImage
import app.preference.OkPreferences
import router.CommonRouter
import app.settings.BrowserSettings
import com.fennevik.browser.ui.activity.MainActivity

open class HomeAndBrowserParent {

    fun handleMainActivity(activity: Activity?) {
        // Does nothing when activity is null or not a MainActivity.
        if (BrowserSettings.showConfirmationDialogOnExit) {
            (activity as? MainActivity)?.showRatePopup()
        } else {
            (activity as? MainActivity)?.clearDataAndExit()
        }
    }

    fun loadBannerImage(imageView: ImageView) {
        if (isDiscordRewardGranted()) {
            val url =
                AppGlobals.communityActDetail?.configList?.firstOrNull { config -> config?.position == "common_bottom_banner" }?.imageUrl
            // isNetworkUrl rejects null and anything that is not http or https, so a missing image
            // URL skips loading.
            if (URLUtil.isNetworkUrl(url)) {
                imageView.loadImage(url)
            }
        }
        // Visibility follows only the reward check, so the view can be visible even when no image
        // was loaded.
        imageView.setVisibility(if (isDiscordRewardGranted()) View.VISIBLE else View.GONE)
    }

    /**
     * 菜单点击事件
     */
    fun onMenuClick(context: Context) {
        if (OkPreferences.isLogin()) {
            val url =
                AppGlobals.communityActDetail?.configList?.firstOrNull { config -> config?.position == "common_bottom_banner" }?.url
            // A logged-in click with no usable URL does nothing. The entry event is reported only
            // after the URL is posted.
            if (URLUtil.isNetworkUrl(url)) {
                CommonRouter.postLabelEvent(url)
                EventPointReporter.reportDiscordVipEnter("menu_popup")
            }
        } else {
            CommonRouter.openLogin(context)
        }
    }

    /**
     * 是否显示discord奖励
     */
    fun isDiscordRewardGranted(): Boolean {
        // True only when the user is logged in, the cloud is not busy, and the flag is exactly
        // false. A null user info or a null flag gives false.
        return OkPreferences.isLogin() && !CommonRouter.isCloudBusy() && (OkPreferences.getUserInfo()?.userCommunityReward?.hasGrantedDiscordReward == false)
    }
}
