/*
 * Opens the settings screen with the string extra "type" set to clear_data_exit_page, the only
 * mode this router sends.
 */
package com.fs.controler.router

import android.app.Activity

import com.therouter.TheRouter

object SettingActivityRouter {
    const val SETTING_ACTIVITY = "/app/SettingActivity"
    const val TYPE = "type"
    const val CLEAR_DATA_EXIT_PAGE = "clear_data_exit_page"
    fun toClearDataExitPage(activity: Activity){
        TheRouter.build(SETTING_ACTIVITY).withString(TYPE, CLEAR_DATA_EXIT_PAGE).navigation(activity)
    }
}
