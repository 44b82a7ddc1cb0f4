/*
 * Decides when to show the rating popup and opens the store listing. onAppLaunch counts launches
 * and shows the popup on every third one. A broadcast receiver registered by registerReceiver
 * shows it on demand over the top activity. The persisted isRateBest flag stops the launch and
 * popup paths once the store has been opened, and destroy dismisses the popup and unregisters the
 * receiver.
 */
package com.fs.settings.utils

import android.content.ActivityNotFoundException
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.net.Uri
import androidx.core.content.ContextCompat
import app.preference.AppSettings
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.fs.settings.pop.RatePop

class RatePopUtils {
    companion object {

        /**
         * One shared instance holds the popup and receiver references for all callers.
         */
        private val sInstance by lazy(LazyThreadSafetyMode.SYNCHRONIZED) { RatePopUtils() }

        fun getInstance(): RatePopUtils {
            return sInstance
        }

        /** Opens this app's page in the store for a five-star rating; the popup is not offered again. */
        fun openRateStore(context: Context) {
            AppSettings.isRateBest = true
            val intent = Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=${context.packageName}"))
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            try {
                context.startActivity(intent)
            } catch (e: ActivityNotFoundException) {
                LogUtils.eTag("ratePop", "no store app: ${e.message}")
            }
        }
    }

    fun showRatePop(context: Context) {
        if (AppSettings.isRateBest) {
            return
        }
        ratePop = RatePop(context)
        ratePop?.showPopupWindow()
    }

    private var ratePop: RatePop? = null
    private var appReceiver: RateAppReceiver? = null

    fun onAppLaunch(context: Context) {
        if (AppSettings.isRateBest) {
            return
        }

        //存储启动次数，用来控制每3次启动显示一次
        AppSettings.appStartCount = AppSettings.appStartCount + 1
        LogUtils.eTag("ratePop", "启动次数：${AppSettings.appStartCount}")
        // For example, counts 1 and 2 show nothing, 3 shows the popup and 6 shows the next one.
        // The count is saved before this check.
        if (AppSettings.appStartCount % 3 == 0) {
            showRatePop(context)
        }
    }

    fun registerReceiver(context: Context) {
        // Registration happens only while isFirstBackFromLocalVideo is set; otherwise no receiver
        // exists and destroy has nothing to unregister.
        if (!AppSettings.isFirstBackFromLocalVideo) {
            return
        }
        LogUtils.eTag("ratePop", "registerReceiver")
        if (appReceiver == null) {
            appReceiver = RateAppReceiver()
        }
        val intentFilter = IntentFilter("com.xd.action_SHOW_RATE_POP")
        // The receiver is exported, so the action can also arrive from outside this app.
        ContextCompat.registerReceiver(
            context, appReceiver!!, intentFilter, ContextCompat.RECEIVER_EXPORTED
        )
    }

    inner class RateAppReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            val action = intent.action
            if ("com.xd.action_SHOW_RATE_POP" == action) {
                LogUtils.eTag("ratePop", "onReceive： showRateDialog")
                // Shows the popup over whichever activity is currently on top rather than the
                // receiver's context.
                showRatePop(ActivityUtils.getTopActivity())
            }
        }
    }

    fun destroy(context: Context) {
        LogUtils.eTag("ratePop", "destroy")
        ratePop?.dismiss()
        ratePop = null
        // The receiver reference is cleared after unregistering, so a later registerReceiver call
        // creates a new one.
        appReceiver?.let {
            context.unregisterReceiver(it)
        }
        appReceiver = null
    }

}
