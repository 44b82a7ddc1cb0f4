/*
 * Checks whether a URL is bookmarked for the stored user id, then calls the callback on the main
 * dispatcher with the result.
 */
package com.fs.browser.tab.ui

import app.preference.OkPreferences
import com.fs.room.XDMDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

object BookmarkStatus {

    suspend fun isInBookMarks(url:String,function:(Boolean)->Unit) {
        val record = XDMDataBase.bookmarkDao().findByUrl(url, OkPreferences.userId)
        withContext(Dispatchers.Main) {
            function(record!=null)
        }
    }
}
