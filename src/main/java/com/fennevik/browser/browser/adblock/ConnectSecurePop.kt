/*
 * Popup showing the current page's certificate: subject and issuer common name and organization,
 * validity start and end dates, and signature algorithm, each shown as "--" when missing. Showing
 * it through either showPopupWindow overload registers tabListener through the supplied callback,
 * and dismiss unregisters it. While registered, each onUrlLoading replaces the stored certificate
 * with the one from the loading web view and redraws the text if the popup is visible.
 * onViewCreated binds the layout, fills it once from the constructor certificate and wires the
 * back row to goBack followed by dismiss.
 */
package com.fennevik.browser.browser.adblock

import android.content.Context
import android.graphics.Bitmap
import android.net.http.SslCertificate
import android.os.Build
import android.view.Gravity
import android.view.View
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.fs.browser.tab.XDWebView
import com.quatelin.libresource.R
import app.ui.binding.PopConnectSecureBinding
import app.common.ext.setTextIfChanged
import razerdp.basepopup.BasePopupWindow
import java.text.SimpleDateFormat
import java.util.Locale

class ConnectSecurePop(
    context: Context,
    private var certificate: SslCertificate?,
    private val goBack: () -> Unit,
    private val registerTabListener: (XDWebView.WebViewListener) -> Unit,
    private val unregisterTabListener: (XDWebView.WebViewListener) -> Unit
) : BasePopupWindow(context) {

    private var binding: PopConnectSecureBinding? = null
    /**
     * The pattern depends only on whether the current_language resource equals "English": that
     * value gives an abbreviated month-name-first US format, and any other value gives the Chinese
     * year-month-day format.
     */
    private val dateFormat = if (context.getString(R.string.current_language) == "English") {
        SimpleDateFormat("MMM dd, yyyy", Locale.US)
    } else {
        SimpleDateFormat("yyyy年MM月dd日", Locale.CHINA)
    }

    /**
     * Initializers run in declaration order, so dateFormat is already set when this block runs,
     * while tabListener is not yet assigned.
     */
    init {
        setContentView(com.fennevik.biubiubiu.R.layout.pop_connect_secure)
    }

    var tabListener: XDWebView.WebViewListener = object : XDWebView.WebViewListener {
        override fun onPageStarted(view: XDWebView?, favicon: Bitmap?, url: String?) {

        }

        // A null view or web view leaves certificate null, and every field then reads "--". When
        // the popup is hidden, only the stored value changes.
        override fun onUrlLoading(view: XDWebView?, url: String) {
            LogUtils.eTag("tabShow", "onPageFinished, ConnectSecurePop: ${view?.webView?.certificate} ")
            certificate = view?.webView?.certificate
            if (isShowing) {
                updateCertificateInfo()
            }
        }
    }

    /**
     * Does nothing until onViewCreated has set binding. Name fields fall back to "--" for both a
     * null and an empty string, and dates fall back only for null.
     */
    private fun updateCertificateInfo() {
        binding?.apply {
            tvCommonName.setTextIfChanged(if ((certificate?.issuedTo?.cName?.isNotEmpty() == true)) certificate?.issuedTo?.cName else "--")
            tvOrganization.setTextIfChanged(if ((certificate?.issuedTo?.oName?.isNotEmpty() == true)) certificate?.issuedTo?.oName else "--")
            tvCommonNameBy.setTextIfChanged(if ((certificate?.issuedBy?.cName?.isNotEmpty() == true)) certificate?.issuedBy?.cName else "--")
            tvOrganizationBy.setTextIfChanged(if ((certificate?.issuedBy?.oName?.isNotEmpty() == true)) certificate?.issuedBy?.oName else "--")
            tvIssuedOn.setTextIfChanged(certificate?.validNotBeforeDate?.let { date ->
                dateFormat.format(date)
            } ?: "--")
            tvExpiresOn.setTextIfChanged(certificate?.validNotAfterDate?.let { date ->
                dateFormat.format(date)
            } ?: "--")
            // The X509Certificate accessor exists only from API 29, so older devices always show
            // "--" for the algorithm.
            if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.Q) {
                tvAlgorithm.setTextIfChanged(if ((certificate?.x509Certificate?.sigAlgName?.isNotEmpty() == true)) certificate?.x509Certificate?.sigAlgName else "--")
            } else {
                tvAlgorithm.setTextIfChanged("--")
            }
        }
    }

    /**
     * The back row also ends here, so its listener is unregistered as well.
     */
    override fun dismiss() {
        super.dismiss()
        unregisterTabListener.invoke(tabListener)
    }

    override fun onCreateDismissAnimation(): Animation? {
        return AnimationUtils.loadAnimation(context, R.anim.fade_out)
    }

    override fun onCreateShowAnimation(): Animation {
        return AnimationUtils.loadAnimation(context, R.anim.fade_in)
    }

    override fun onViewCreated(contentView: View) {
        super.onViewCreated(contentView)
        binding = PopConnectSecureBinding.bind(contentView)
        setPopupGravity(Gravity.BOTTOM)
        setBackground(null)
        setOffsetX(SizeUtils.dp2px(10f))
        setOffsetY(SizeUtils.dp2px(-12f))
        // goBack runs before dismiss, so the popup is still showing while the navigation call
        // executes.
        binding?.ltBack?.setOnClickListener {
            goBack.invoke()
            dismiss()
        }

        updateCertificateInfo()
    }

    /**
     * Each show registers the same listener object, which the next dismiss unregisters.
     */
    override fun showPopupWindow() {
        super.showPopupWindow()
        registerTabListener.invoke(tabListener)
    }

    override fun showPopupWindow(view: View?) {
        super.showPopupWindow(view)
        registerTabListener.invoke(tabListener)
    }


}
