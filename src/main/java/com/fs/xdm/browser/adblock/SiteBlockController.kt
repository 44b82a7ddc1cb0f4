/*
 * Drives the toolbar icon that shows the current tab's connection security or ad-block state, and
 * the per-site ad-block popup it opens. Clicking the icon builds a SiteAdBlockPop from the current
 * tab's domain, certificate, blocked-URL count and ad-block state. Toggling the switch in that
 * popup deletes or inserts the site in the AdBlocker's site list, signals BrowserServiceManager
 * when IncognitoUtils.hasIncognito reports true, and reloads the tab. The value returned by
 * checkSecure decides which icon may show: 1 allows the ad-block icons, while 2 and 3 show
 * connection warnings. One lazily fetched AdBlocker instance is shared by all calls.
 */
package com.fs.xdm.browser.adblock

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.example.firebase.eventPoint.ExtractDomainUtil
import com.fs.base_lib.utils.ext.gone
import com.fs.base_lib.utils.ext.visible
import com.fs.browser.service.BrowserServiceManager
import com.fs.browser.tab.TabsManager
import com.fs.browser.tab.ui.TabViewModel
import com.fs.browser.widget.RunTextView
import com.fs.room.utils.IncognitoUtils
import com.fs.xdm.R
import jp.syvozo.yuzubrowser.adblock.AdBlocker

class SiteBlockController(
    val context: Context,
    private val tvAdNumber: RunTextView,
    private val ivBrowseStatus: ImageView,
    private val tabsManager: TabsManager,
    private val viewModel: TabViewModel,
    val view: View,
    val checkSecure: () -> Int
) {
    /**
     * AdBlocker.getInstance() is not called until getAdBlocker is first used.
     */
    private val adBlockerLazy = lazy { AdBlocker.getInstance() }
    /**
     * Keeps the most recent popup so that setAdBlockIconView can push new blocked counts to it.
     * Each showSiteAdBlockPop call replaces it.
     */
    private var siteAdBlockPop: SiteAdBlockPop? = null

    init {
        ivBrowseStatus.setOnClickListener { onBrowseStatusClick(it) }
    }

    private fun onBrowseStatusClick(view: View) {
        showSiteAdBlockPop(checkSecure())
    }

    fun resetAdBlockIcon() {
        tvAdNumber.gone()
        ivBrowseStatus.visible()
        // The image is reset only when checkSecure returns 1, so a warning drawable set by
        // setPageStartAdBlockIconView is left in place.
        if (checkSecure() == 1) {
            ivBrowseStatus.setImageResource(R.mipmap.icon_browser_adblock_normal)
        }
    }

    fun showSiteAdBlockPop(connectStatus: Int) {
        // A new popup is built on every call. Its two lambdas add and remove the current tab's
        // listener under the key "Certificate".
        siteAdBlockPop =
            SiteAdBlockPop(context,
                ExtractDomainUtil.extractDomain(tabsManager.currentTab?.label?.url),
                connectStatus, tabsManager.currentTab?.sslCertificate,
                {
                    tabsManager.currentTab?.addListener("Certificate",it)
                },{
                    tabsManager.currentTab?.removeListener("Certificate")
                })
        siteAdBlockPop?.setData(
            ExtractDomainUtil.extractSecondDomain(tabsManager.currentTab?.label?.url),
            getAdBlocker().blockUrlList.size,
            tabsManager.currentTab?.label?.iconUrl,isAdBlockEnabled()
        )
        siteAdBlockPop?.setOnBlockPopClick(object : SiteAdBlockPop.OnBlockPopClick {
            override fun onShowBlockInfo() {
                // The block-info screen opens only when ad blocking is enabled globally.
                if (getAdBlocker().adBlockEnable) {
                    AdBlockManageActivity.intentFor(context)
                }
            }

            override fun onSiteAdBlockChange(checked: Boolean) {
                // A checked switch deletes the site's second-level domain from the site block
                // list, and an unchecked switch inserts it. Both paths signal
                // BrowserServiceManager from their completion callbacks, and only when incognito
                // exists.
                if (checked) {
                    //移除网站黑名单
                    getAdBlocker().deleteSiteAdBlock(
                        ExtractDomainUtil.extractSecondDomain(
                            tabsManager.currentTab?.label?.url
                        )){
                        IncognitoUtils.hasIncognito {
                            //提醒其他进程解除
                            if (it) {
                                BrowserServiceManager.getInstance()
                                    .updateSiteBlockList()
                            }
                        }
                    }
                } else {
                    //添加网站黑名单
                    getAdBlocker().insertSiteAdBlock(
                        ExtractDomainUtil.extractSecondDomain(
                            tabsManager.currentTab?.label?.url
                        )
                    ) {
                        IncognitoUtils.hasIncognito {
                            //提醒其他进程添加
                            if (it) {
                                BrowserServiceManager.getInstance()
                                    .updateSiteBlockList()
                            }
                        }
                    }
                }
                // The reload is issued right after delete or insert is called, not from inside
                // their callbacks.
                tabsManager.currentTab?.apply {
                    this.loadUrl(this.label.url)
                }
            }
        })
        siteAdBlockPop?.showPopupWindow(view)

    }

    fun inVisible(){
        tvAdNumber.gone()
        ivBrowseStatus.gone()
    }

    fun refresh() {
        if(viewModel.isPageBrowser()){
            setPageStartAdBlockIconView()
        }
    }

    fun setAdBlockIconView() {
        // Any value other than 1 returns early, so a connection warning icon is not overwritten by
        // the ad-block icon.
        if (checkSecure() != 1) {
            return
        }
        val enableAdBlock = isAdBlockEnabled()
        if (enableAdBlock) {
            ivBrowseStatus.setImageResource(R.mipmap.icon_browser_adblock_normal)
            val count = getAdBlocker().blockUrlList.size
            // Example: when count is 3, the popup is updated to 3, the icon is hidden and the
            // counter animates to 3. After 900 ms, resetAdBlockIcon hides the counter and shows
            // the icon again.
            if (count > 0) {//为0表示为被拦截到广告或者用户设置为关闭状态
                siteAdBlockPop?.updateNumber(count)
                ivBrowseStatus.postDelayed({
                    resetAdBlockIcon()
                }, 900)
                tvAdNumber.setBackgroundResource(R.drawable.icon_browse_ad_number_bg)
                tvAdNumber.visible()
                ivBrowseStatus.gone()
                tvAdNumber.runWithAnimation(count)
            } else {
                tvAdNumber.gone()
            }
        } else {
            ivBrowseStatus.setImageResource(R.mipmap.icon_browser_adblock_disabled)
        }
    }

    fun setPageStartAdBlockIconView() {
        tvAdNumber.gone()
        ivBrowseStatus.visible()
        // Only 2 and 3 show warnings. Every other value, including 1, falls through to the enabled
        // or disabled ad-block image.
        when (checkSecure()) {
            2 -> {
                ivBrowseStatus.setImageResource(R.drawable.icon_connection_not_secure)
                return
            }
            3 -> {
                ivBrowseStatus.setImageResource(R.drawable.icon_connection_warn)
                return
            }
            else -> {
                val enableAdBlock = isAdBlockEnabled()
                if (enableAdBlock) {
                    ivBrowseStatus.setImageResource(R.mipmap.icon_browser_adblock_normal)
                } else {
                    ivBrowseStatus.setImageResource(R.mipmap.icon_browser_adblock_disabled)
                }
            }
        }
    }

    fun isAdBlockEnabled(): Boolean {
        // The check is made per URL. When there is no current tab, null is passed.
        return getAdBlocker().isAdBlockEnable(tabsManager.currentTab?.label?.url)
    }

    fun getAdBlocker(): AdBlocker {
        return adBlockerLazy.value
    }
}
