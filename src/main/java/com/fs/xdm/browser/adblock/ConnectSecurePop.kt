/*
 * Shows a bottom popup with the current page's SSL certificate fields and keeps it current while
 * open. The show overrides register tabListener through the supplied callback, and dismiss
 * unregisters it, so page-finish events reach the popup only while it is shown. Each finished page
 * replaces sslCertificate, and the text views are refilled only if the popup is visible. On
 * dismiss, dismissCb learns whether the back button closed it.
 */
package com.fs.xdm.browser.adblock

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslCertificate
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.fs.base_lib.utils.LogUtils
import com.fs.base_lib.utils.SizeUtils
import com.fs.base_lib.utils.ext.textFix
import com.fs.browser.tab.XDWebView
import com.fs.xdm.R
import com.fs.xdm.databinding.PopConnectSecureBinding
import java.text.SimpleDateFormat
import java.util.Locale
import razerdp.basepopup.BasePopupWindow

class ConnectSecurePop(
    context: Context,
    sslCertificate: SslCertificate?,
    private val dismissCb: (close: Boolean) -> Unit,
    private val registerTabListener: (tabListener: XDWebView.TabListener) -> Unit,
    private val unregisterTabListener: (tabListener: XDWebView.TabListener) -> Unit
) : BasePopupWindow(context) {
    /**
     * True only between a back-button tap and the dismiss that follows; dismiss resets it, so any
     * other dismiss reports false.
     */
    var closedByUser = false
    var sslCertificate = sslCertificate
    private var binding: PopConnectSecureBinding? = null
    /**
     * Only an "English" current_language string picks the US month-name pattern; any other value
     * falls back to the Chinese year-month-day pattern.
     */
    private val dateFormat = if (context.getString(R.string.current_language).equals("English")) {
        SimpleDateFormat("MMM dd, yyyy", Locale.US)
    } else {
        SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
    }

    init {
        setContentView(R.layout.pop_connect_secure)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = PopConnectSecureBinding.bind(contentView)
        popupGravity = Gravity.BOTTOM
        setBackground(null)
        // Both offsets are in dp, converted to pixels.
        offsetX = SizeUtils.dp2px(10f)
        offsetY = SizeUtils.dp2px(-12f)
        binding?.ltBack?.setOnClickListener {
            closedByUser = true
            dismiss()
        }
        // Fills the views with whatever certificate was passed to the constructor, which may be
        // null.
        updateCertificateInfo()
    }

    override fun showPopupWindow() {
        super.showPopupWindow()
        registerTabListener(tabListener)
    }

    override fun showPopupWindow(anchorView: View?) {
        super.showPopupWindow(anchorView)
        registerTabListener(tabListener)
    }

    /**
     * The listener is removed and the callback run after the base dismiss, then the flag is
     * cleared for the next showing.
     */
    override fun dismiss() {
        super.dismiss()
        unregisterTabListener(tabListener)
        dismissCb(closedByUser)
        closedByUser = false
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, R.anim.fade_out)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    private fun updateCertificateInfo() {
        binding?.run {
            // ifEmpty turns an empty name into null, so a blank field shows "--" just as a missing
            // certificate does.
            tvCommonName.textFix(sslCertificate?.issuedTo?.cName?.ifEmpty { null } ?: "--")
            tvOrganization.textFix(sslCertificate?.issuedTo?.oName?.ifEmpty { null } ?: "--")
            tvCommonNameBy.textFix(sslCertificate?.issuedBy?.cName?.ifEmpty { null } ?: "--")
            tvOrganizationBy.textFix(sslCertificate?.issuedBy?.oName?.ifEmpty { null } ?: "--")
            tvIssuedOn.textFix(sslCertificate?.validNotBeforeDate?.let { dateFormat.format(it) } ?: "--")
            tvExpiresOn.textFix(sslCertificate?.validNotAfterDate?.let { dateFormat.format(it) } ?: "--")
            // SslCertificate.getX509Certificate exists only from API 29, so older devices always
            // show "--" for the algorithm.
            if (Build.VERSION.SDK_INT >= 29) {
                tvAlgorithm.textFix(sslCertificate?.x509Certificate?.sigAlgName?.ifEmpty { null } ?: "--")
            } else {
                tvAlgorithm.textFix("--")
            }
        }
    }

    /**
     * A single instance is passed to both register and unregister, so the host can match it on
     * removal.
     */
    var tabListener: XDWebView.TabListener = object : XDWebView.TabListener {
        override fun onPageFinished(view: XDWebView?, url: String) {
            LogUtils.eTag(
                "tabShow",
                "onPageFinished, ConnectSecurePop: ${view?.sslCertificate} "
            )
            // The field is replaced even while hidden, but the views are refreshed only when the
            // popup is showing.
            sslCertificate = view?.sslCertificate
            if (isShowing) {
                updateCertificateInfo()
            }
        }

        override fun onReceivedIcon(view: XDWebView?, icon: Bitmap?, iconUrl: String?) {}
    }
}
