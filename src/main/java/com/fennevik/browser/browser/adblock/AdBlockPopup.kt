/*
 * A popup shown below an anchor view that sums up the current page: its title and host, whether
 * the connection is secure, and how many items were blocked. From it the user can open the
 * blocked-items list, the site settings, a certificate popup or an ad-block switch popup. The two
 * child popups get a callback that calls showPopupWindow(anchor) on this popup, so it comes back
 * at the same place. A change made in the switch popup goes through updateBlockTips and then
 * onChanged. The update methods write to binding, which is only set in onViewCreated.
 */
package com.fennevik.browser.browser.adblock

import android.content.Context
import android.graphics.Color
import android.net.http.SslCertificate
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.webkit.URLUtil
import androidx.core.view.isVisible
import com.blankj.utilcode.util.SizeUtils
import com.fs.browser.tab.XDWebView
import com.fs.settings.activity.SiteSettingsActivity
import com.fennevik.biubiubiu.R
import app.ui.binding.PopSiteAdblockBinding
import app.common.ext.setTextFromRes
import jp.syvozo.yuzubrowser.adblock.AdBlocker
import app.adblock.preference.AdBlockPrefs
import razerdp.basepopup.BasePopupWindow

class AdBlockPopup(
    context: Context,
    private val hostUrl: String,
    private val securityState: Int,
    certificate: SslCertificate?,
    registerTabListener: (XDWebView.WebViewListener) -> Unit,
    unregisterTabListener: (XDWebView.WebViewListener) -> Unit,
    val onChanged: (Boolean) -> Unit,
) : BasePopupWindow(context) {

    private lateinit var binding: PopSiteAdblockBinding

    /**
     * Saved by showPopupWindow so the child popups can reopen this one at the same view. It is
     * null until the popup is first shown.
     */
    private var anchor: View? = null

    /**
     * Built together with this popup. Its callback reopens this popup.
     */
    private val connectSecurePop = ConnectSecurePop(
        context,
        certificate,
        {
            showPopupWindow(anchor)
        },
        registerTabListener,
        unregisterTabListener,
    )

    /**
     * Built only the first time the ad-blocker row is clicked. The second callback gets the new
     * enabled state, updates the tips here and then passes the state on to onChanged.
     */
    private val switchPopup by lazy {
        AdBlockSwitchPopup(context, hostUrl, {
            showPopupWindow(anchor)
        }, {
            updateBlockTips(it)
            onChanged(it)
        })
    }

    init {
        setContentView(R.layout.pop_site_adblock)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, com.quatelin.libresource.R.anim.fade_out)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, com.quatelin.libresource.R.anim.fade_in)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = PopSiteAdblockBinding.bind(contentView)

        binding.llAdBlocked.setOnClickListener {
            // A per-site setting from AdBlockPrefs.matchUrl wins. When it gives null, the global
            // AdBlocker setting decides. The list opens only when blocking is on for this site.
            if (AdBlockPrefs.matchUrl(hostUrl) ?: AdBlocker.getInstance().isEnabledInSettings) {
                AdBlockManageActivity.start(context)
                dismiss()
            }
        }

        // With no host, the site row is greyed and gets no click listener, so tapping it does
        // nothing.
        if (hostUrl.isEmpty()) {
            binding.ivSiteSettings.imageTintList =
                context.resources.getColorStateList(com.quatelin.libresource.R.color.color_c5c5cc)
            binding.tvSite.setTextColor(context.resources.getColor(com.quatelin.libresource.R.color.color_c5c5cc))
            binding.ivSiteArrow.imageTintList =
                context.resources.getColorStateList(com.quatelin.libresource.R.color.color_c5c5cc)
        } else {
            binding.ltSiteSettings.setOnClickListener {
                SiteSettingsActivity.start(context, hostUrl)
                dismiss()
            }
        }

        binding.ltSecure.setOnClickListener {
            // Only state 1 (secure) opens the certificate popup. This popup is dismissed first, so
            // only one is on screen.
            if (securityState == 1) {
                dismiss()
                connectSecurePop.showPopupWindow(anchor)
            }
        }

        binding.ltAdblocker.setOnClickListener {
            // Dismissed before the switch popup appears. The switch popup's first callback brings
            // this one back.
            dismiss()
            switchPopup.showPopupWindow(anchor)
        }

        // The arrow only appears for state 1, the one case where the secure row reacts to a click.
        binding.ivArrow.isVisible = securityState == 1
        applySecurityState(securityState)
    }

    /**
     * Each time it is shown, the anchor is saved and the gravity, empty background and offsets
     * (10dp right, 12dp up) are set again.
     */
    override fun showPopupWindow(anchorView: View?) {
        anchor = anchorView
        setPopupGravity(Gravity.BOTTOM)
        setBackground(null)
        setOffsetX(SizeUtils.dp2px(10f))
        setOffsetY(SizeUtils.dp2px(-12f))
        super.showPopupWindow(anchorView)
    }

    // 1 marks a secure connection, 2 and 3 an insecure one; other states leave the views untouched
    private fun applySecurityState(securityState: Int) {
        when (securityState) {
            1 -> {
                binding.ivSecureStatus.setImageResource(com.quatelin.libresource.R.drawable.icon_connection_secure_pop)
                binding.tvSecure.setTextFromRes(com.quatelin.libresource.R.string.connection_is_secure)
            }
            2, 3 -> {
                binding.ivSecureStatus.setImageResource(com.quatelin.libresource.R.drawable.icon_connection_not_secure_pop)
                binding.tvSecure.setTextFromRes(com.quatelin.libresource.R.string.connection_is_not_secure)
            }
        }
    }

    fun updatePageInfo(host: String, blockCount: Int, title: String?, adBlockerEnabled: Boolean) {
        binding.tvSiteTitle.text =
            if (title.isNullOrEmpty()) context.getString(com.quatelin.libresource.R.string.loading_dot) else title
        val hostContent = SpannableString(host)
        if (URLUtil.isHttpsUrl(host)) {
            hostContent.setSpan(
                ForegroundColorSpan(Color.parseColor("#02C05F")),
                0, 5,
                Spannable.SPAN_EXCLUSIVE_EXCLUSIVE,
            )
        }
        binding.tvHost.text = hostContent
        // The count must be set before the tips, because updateBlockTips reads tvNumber's text to
        // decide whether the number is visible.
        updateBlockCount(blockCount, adBlockerEnabled)
        updateBlockTips(adBlockerEnabled)
    }

    fun updateSiteTitle(title: String) {
        // An empty title shows the loading placeholder, as updatePageInfo does for a null or empty
        // title.
        binding.tvSiteTitle.text = title.ifEmpty { context.getString(com.quatelin.libresource.R.string.loading_dot) }
    }

    private fun updateBlockTips(adBlockerEnabled: Boolean) {
        if (adBlockerEnabled) {
            binding.tvTips.text = context.resources.getString(com.quatelin.libresource.R.string.ad_block_tips)
        } else {
            binding.tvTips.text = context.resources.getString(com.quatelin.libresource.R.string.ad_block_disable_tips)
        }
        binding.tvAdsAndTrackers.isVisible = adBlockerEnabled
        // Uses the last count written by updateBlockCount. When the switch callback turns blocking
        // on with a count of 0, the text "0" keeps the number hidden.
        binding.tvNumber.isVisible =
            adBlockerEnabled && binding.tvNumber.text != "0"
    }

    fun updateBlockCount(blockCount: Int, adBlockerEnabled: Boolean) {
        binding.tvNumber.text = blockCount.toString()
        // A count of 0 still writes "0" but hides the view, even when blocking is on.
        binding.tvNumber.isVisible = adBlockerEnabled && blockCount != 0
    }
}
