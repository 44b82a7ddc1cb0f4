/*
 * Drives the toolbar ad-block icon for the current tab and opens the site info popup when the icon
 * is tapped. The icon image depends on checkSecure and checkIsDark. It also depends on whether
 * blocking applies to the current URL, which is the per-site AdBlockPrefs entry or else the global
 * AdBlocker setting. updateAdCount can replace the icon with an animated count, and while the
 * animating flag is set, updateIcon returns at once.
 */
package com.fennevik.browser.browser.adblock

import android.content.Context
import android.net.http.SslCertificate
import android.view.View
import android.widget.ImageView
import app.common.ext.setGone
import app.common.ext.setVisible
import com.fs.browser.tab.TabsManager
import com.fs.browser.tab.XDWebView
import com.fs.browser.tab.ui.TabViewModel
import com.fs.browser.widget.RunTextView
import com.quatelin.libresource.R
import com.fennevik.browser.utils.UrlUtils
import jp.syvozo.yuzubrowser.adblock.AdBlocker
import app.adblock.preference.AdBlockPrefs

class SiteBlockController(
    val context: Context,
    val adNumberView: RunTextView,
    val statusIcon: ImageView,
    val tabsManager: TabsManager,
    val viewModel: TabViewModel,
    val checkSecure: () -> Int,
    val checkIsDark: () -> Boolean) {


    /**
     * Set while the count animation covers the icon, and cleared by the delayed callback in
     * updateAdCount.
     */
    var animating = false
    /**
     * Replaced by each showPopup call and never cleared here, so count and title updates go to the
     * last popup built.
     */
    var siteInfoPopup: AdBlockPopup? =null


    // 广告拦截器
    val adBlocker: AdBlocker by lazy { createAdBlocker() }

    init {
        statusIcon.setOnClickListener { onIconClick(it) }

    }

    private fun createAdBlocker(): AdBlocker = AdBlocker.getInstance()

    // ==================== 对外方法 ====================

    fun updateIcon() {
        if (animating) return

        adNumberView.setGone()
        statusIcon.setVisible()

        // Values 2 and 3 pick the connection icons; every other value shows the ad-block icon
        // according to the site state.
        val checkResult= checkSecure()
        val isDark = checkIsDark.invoke()

        when (checkResult) {
            2 -> statusIcon.setImageResource(if (isDark) R.drawable.icon_connection_not_secure_white else R.drawable.icon_connection_not_secure)
            3 -> statusIcon.setImageResource(if (isDark) R.drawable.icon_connection_not_secure_white else R.drawable.icon_connection_warn)
            else -> {
                if (isSiteEnabled()) statusIcon.setImageResource(if (isDark) R.drawable.icon_browser_adblock_normal_white else R.mipmap.icon_browser_adblock_normal)
                else statusIcon.setImageResource(if (isDark) R.drawable.icon_browser_adblock_disabled_white else R.mipmap.icon_browser_adblock_disabled)
            }
        }
        // Passing false never starts the animation: a zero count hides the number view, and a
        // positive count leaves the views as they are.
        updateAdCount(false)
    }

    fun refreshIfAllowed() {
        if (viewModel.isBrowserState()) updateIcon()
    }

    /**
     * Unlike updateIcon, this only acts when checkSecure returns 1, and only an enabled site can
     * start the count animation.
     */
    fun refreshIcon(animated: Boolean) {
        when (checkSecure()) {
            1 -> {
                val isDark=checkIsDark.invoke()
                if (isSiteEnabled()) {
                    statusIcon.setImageResource(if (isDark) R.drawable.icon_browser_adblock_normal_white else R.mipmap.icon_browser_adblock_normal)
                    updateAdCount(animated)
                } else {
                    statusIcon.setImageResource(if (isDark) R.drawable.icon_browser_adblock_disabled_white else R.mipmap.icon_browser_adblock_disabled)
                }
            }
        }
    }

    // 站点未单独设置时跟随全局开关
    fun isSiteEnabled(): Boolean {
        // No current tab or no URL gives null, which also falls back to the global setting.
        val url = tabsManager.currentView?.label?.url
        return url?.let {
            AdBlockPrefs.matchUrl(it)
        }?: AdBlocker.getInstance().isEnabledInSettings
    }

    fun updateAdCount(animated: Boolean) {
        val count = adBlocker.blockedItems.size
        if (count > 0) {
            if (animated) {
                // After 900 ms the flag is cleared and updateIcon shows the icon again in place of
                // the number.
                statusIcon.postDelayed({ animating = false;updateIcon() }, 900)
                adNumberView.setBackgroundResource(R.drawable.icon_browse_ad_number_bg)
                adNumberView.setVisible()
                statusIcon.setGone()
                animating = true
                adNumberView.animateNumber(count)
            }
        } else {
            adNumberView.setGone()
        }
        siteInfoPopup?.updateBlockCount(count,true)
    }

    fun hideAdViews() {
        adNumberView.setGone()
        statusIcon.setGone()
    }

    fun updateTitle(title: String) {
        siteInfoPopup?.updateSiteTitle(title)
    }

    private fun onIconClick(view: View) {
        showPopup(checkSecure())
    }

    fun showPopup(secureState: Int) {
        val url = tabsManager.currentView?.label?.url
        val host = UrlUtils.getHost2(url)
        val cert = tabsManager.currentView?.webView?.certificate
        // Each tap builds a new popup; the lambdas let it attach and detach a certificate listener
        // on the current tab and reload the page.
        siteInfoPopup =AdBlockPopup(
            context,
            host,
            secureState,
            cert,
            { addCertificateListener(it) },
            { removeCertificateListener(it) },
            { reloadPage(it) }
        )
        siteInfoPopup?.updatePageInfo(UrlUtils.getBaseUrl(tabsManager.currentView?.displayUrl), adBlocker.blockedItems.size, tabsManager.currentView?.label?.title,isSiteEnabled())
        siteInfoPopup?.showPopupWindow(statusIcon)
    }
    private fun addCertificateListener(tabListener: XDWebView.WebViewListener) {
        // Registered under the key Certificate, which is also the key removeCertificateListener
        // removes by.
        tabsManager.currentView?.addListener("Certificate", tabListener)
    }

    private fun removeCertificateListener(tabListener: XDWebView.WebViewListener) {
        tabsManager.currentView?.removeListener("Certificate")

    }
    private fun reloadPage(enabled: Boolean) {
        tabsManager.currentView?.let {
            it.loadUrl(it.label.url)
        }
    }
}
