package com.fs.browser.share

import android.content.BroadcastReceiver
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import com.blankj.utilcode.util.Utils

/**
 * Hears which app the user picked in the share chooser and keeps its package, so the next share
 * can go straight to that app.
 */
class ShareChosenReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val component = intent.getParcelableExtra<ComponentName>(Intent.EXTRA_CHOSEN_COMPONENT) ?: return
        prefs(context).edit().putString(KEY_PACKAGE, component.packageName).apply()
    }

    companion object {
        private const val KEY_PACKAGE = "preferred_package"

        private fun prefs(context: Context) =
            context.getSharedPreferences("share_chosen", Context.MODE_PRIVATE)

        /** The package of the app last picked in the share chooser, or null before the first pick. */
        fun getPreferredPackage(): String? = prefs(Utils.getApp()).getString(KEY_PACKAGE, null)
    }
}
