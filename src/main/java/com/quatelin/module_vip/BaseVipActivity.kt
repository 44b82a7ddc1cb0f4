/*
 * Base for VIP screens that checks whether the Google billing client is ready and, if not, posts
 * an alert saying Google Play billing failed.
 */
package com.quatelin.module_vip

import android.view.LayoutInflater
import android.view.ViewGroup
import com.blankj.utilcode.util.ActivityUtils
import com.quatelin.libparseui.activity.BaseParseActivity
import com.quatelin.libresource.R
import com.quatelin.libvip.billing.GoogleBillingManager
import app.common.ext.getStringSafe
import app.mode.showSimpleAlert
import androidx.viewbinding.ViewBinding

open class BaseVipActivity<B : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> B
) : BaseParseActivity<B>(inflate) {

    /**
     * Set after the first check whether or not the alert showed, so later checks alert only when
     * force is true.
     */
    private var billingPromptShown = false


    fun checkBillingReady(force: Boolean = false): Boolean {
        val ready = GoogleBillingManager.get().isClientReady()
        if (!ready && ActivityUtils.isActivityAlive(this) && (force || !billingPromptShown)) {
            postBillingFailedDialog()
        }
        billingPromptShown = true
        return ready
    }

    fun postBillingFailedDialog() {
        // Posting to the root view queues the alert on the UI thread instead of showing it in the
        // middle of the call.
        binding.root.post {
            showSimpleAlert(
                this,
                getStringSafe(R.string.str_vip_google_play_failed_title),
                getStringSafe(R.string.str_vip_google_play_failed),
                "",
                getStringSafe(R.string.ok)
            )
        }
    }
}
