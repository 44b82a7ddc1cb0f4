/*
 * Opens one history screen in three modes, told apart only by the int extra "type": 0, 1 and 2 for
 * the three methods in order.
 */
package com.fs.controler.router

import android.app.Activity

import com.therouter.TheRouter

object HistoryRouter {
    const val HISTORY_ACTIVITY = "/app/HistoryActivity"

    fun toBookmark(activity: Activity){
        TheRouter.build(HISTORY_ACTIVITY).withInt("type", 0).navigation(activity)
    }
    fun toWebsiteHistory(activity: Activity){
        TheRouter.build(HISTORY_ACTIVITY).withInt("type", 1).navigation(activity)
    }

    fun toRecentlyPlayed(activity: Activity){
        TheRouter.build(HISTORY_ACTIVITY).withInt("type", 2).navigation(activity)
    }
}
