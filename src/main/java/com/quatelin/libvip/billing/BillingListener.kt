/*
 * Callback contract for billing results; only onCanceled must be implemented, the rest default to
 * doing nothing.
 */
package com.quatelin.libvip.billing

import com.android.billingclient.api.Purchase

interface BillingListener {
    fun onCanceled()

    fun onDisconnected() {}

    fun onError(code: Int, msg: String) {}

    fun onPurchases(purchases: List<Purchase>?) {}
}
