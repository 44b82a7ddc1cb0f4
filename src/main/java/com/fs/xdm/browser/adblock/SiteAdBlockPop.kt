/*
 * Shows a popup below an anchor view with the page host, the blocked-item count, an ad-block
 * switch, the connection security status and a link to site settings. The view binding is created
 * in onViewCreated, so setData and the update methods work only after that runs. showPopupWindow
 * saves the anchor view. When the security row is tapped, the anchor is reused to open
 * ConnectSecurePop, and that popup's callback reopens this one at the same anchor when it reports
 * true. Switch changes refresh the tips and counter, then go to onBlockPopClick.
 */
package com.fs.xdm.browser.adblock

import android.content.Context
import android.net.http.SslCertificate
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.CompoundButton
import com.fs.base_lib.utils.SizeUtils
import com.fs.base_lib.utils.ext.textFix
import com.fs.browser.tab.XDWebView
import com.fs.xdm.R
import com.fs.xdm.databinding.PopSiteAdblockBinding
import com.fs.xdm.settings.activity.SiteSettingsActivity
import razerdp.basepopup.BasePopupWindow

class SiteAdBlockPop(context: Context, private val hostUrl: String, private val connectStatus: Int, sslCertificate: SslCertificate?,
                     registerTabListener: (XDWebView.TabListener) -> Unit,
                     unregisterTabListener: (XDWebView.TabListener) -> Unit):
        BasePopupWindow(context) {
    private lateinit var binding: PopSiteAdblockBinding
    /**
     * Optional receiver for taps on the blocked-info row and for switch changes; when it is null,
     * those events only update this popup.
     */
    var onBlockPopClick: OnBlockPopClick? = null;
    private var anchorView: View? = null

    /**
     * Details popup for the certificate; it gets the register and unregister tab-listener
     * callbacks.
     */
    var connectSecurePop: ConnectSecurePop

    private val adblockCheckListener = CompoundButton.OnCheckedChangeListener { p: CompoundButton, c: Boolean -> onAdBlockSwitchChanged(p, c) }

    /**
     * Refreshes the visible state first, so the tips and counter match the new switch position
     * before the receiver is told.
     */
    private fun onAdBlockSwitchChanged(p:CompoundButton, c:Boolean) {
        updateBlockState(c)
        onBlockPopClick?.onSiteAdBlockChange(c)
    }

    init {
        // A true flag reopens this popup at the last saved anchor; a false flag leaves it closed.
        connectSecurePop = ConnectSecurePop(context, sslCertificate, { dismiss: Boolean -> if (dismiss) {
                showPopupWindow(anchorView)
            } }, registerTabListener, unregisterTabListener)
        setContentView(R.layout.pop_site_adblock)
    }

    private fun onAdBlockedClicked(v: View) {
        onBlockPopClick?.onShowBlockInfo()
        dismiss()
    }

    private fun onSiteSettingsClicked(v: View) {
        SiteSettingsActivity.redirectTo(context, hostUrl)
        dismiss()
    }

    private fun onSecureStatusClicked(v: View) {
        // Only a secure connection (status 1) has certificate details to show; the arrow in
        // onViewCreated is shown under the same condition.
        if (connectStatus == 1) {
            dismiss()
            connectSecurePop.showPopupWindow(anchorView)
        }
    }

    // 1: secure connection, 2: not secure, 3: certificate warning
    fun updateSecureStatus(status: Int) {
        // Statuses 2 and 3 share the not-secure text and differ only in icon; any other value
        // leaves the previous icon and text in place.
        when (status) {
            1 -> {
                binding.ivSecureStatus.setImageResource(R.drawable.icon_connection_secure)
                textFix(binding.tvSecure, R.string.connection_is_secure)
            }
            2 -> {
                binding.ivSecureStatus.setImageResource(R.drawable.icon_connection_not_secure)
                textFix(binding.tvSecure, R.string.connection_is_not_secure)
            }
            3 -> {
                binding.ivSecureStatus.setImageResource(R.drawable.icon_connection_warn)
                textFix(binding.tvSecure, R.string.connection_is_not_secure)
            }
        }
    }

    fun updateBlockState(adBlocked:Boolean) {
        if (adBlocked) {
            binding.tvTips.text = context.resources.getString(R.string.ad_block_tips)
        } else {
            binding.tvTips.text = context.resources.getString(R.string.ad_block_disable_tips)
        }

        binding.tvAdsAndTrackers.visibility = if (adBlocked) View.VISIBLE else View.GONE
        // The counter is hidden when its text is "0", so a site with zero blocked items shows no
        // number even while blocking is on.
        binding.tvNumber.visibility = if (adBlocked) {
            if (binding.tvNumber.text == "0") View.GONE else View.VISIBLE
        } else View.GONE
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = PopSiteAdblockBinding.bind(contentView)
        binding.llAdBlocked.setOnClickListener(this::onAdBlockedClicked)
        binding.ltSiteSettings.setOnClickListener(this::onSiteSettingsClicked)
        binding.ltSecure.setOnClickListener(this::onSecureStatusClicked)
        binding.ivArrow.visibility = if (connectStatus == 1) {
            View.VISIBLE
        } else {
            View.GONE
        }
        updateSecureStatus(connectStatus)
    }

    fun setData(host:String, count: Int, iconUrl: String?, adblockEnable:Boolean) {
        binding.tvHost.text = host
        // updateNumber checks the switch before setData updates it, but updateBlockState below
        // recomputes the counter visibility from its text.
        updateNumber(count)

        binding.swAdblock.isChecked = adblockEnable;
        updateBlockState(adblockEnable)
        // The listener is attached after isChecked is set, so the initial value does not fire
        // onSiteAdBlockChange.
        binding.swAdblock.setOnCheckedChangeListener(adblockCheckListener)
    }

    override fun showPopupWindow(anchorView: View?) {
        // Kept so the security popup can reopen this one at the same anchor.
        this.anchorView = anchorView
        setPopupGravity(Gravity.BOTTOM)
        setBackground(null)
        // This places the popup 10 dp to the right of the anchor and, with the Y offset, 12 dp up,
        // overlapping the anchor's bottom edge.
        setOffsetX(SizeUtils.dp2px(10F))
        setOffsetY(SizeUtils.dp2px(-12F))
        super.showPopupWindow(anchorView)
    }

    fun updateNumber(count: Int) {
        binding.tvNumber.text = count.toString()
        // For example, count 5 with the switch off stores "5" but keeps the number hidden.
        binding.tvNumber.visibility = if (binding.swAdblock.isChecked && count != 0) {
            View.VISIBLE
        } else {
            View.GONE
        }
    }

    override fun onCreateDismissAnimation(): Animation?{
        return AnimationUtils.loadAnimation(context, R.anim.fade_out);
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    interface OnBlockPopClick {
        fun onShowBlockInfo()
        fun onSiteAdBlockChange(checked: Boolean)
    }
}
