/*
 * Empties the normal or incognito label table, runs the caller's callback on the main thread, then
 * refreshes the view model's state.
 */
package com.fs.browser.tab.ui

import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

suspend fun deleteAllLabels(model: TabViewModel, isIncognito: Boolean, callback: () -> Unit) {
    if (!isIncognito) {
        LogUtils.eTag("tabShow", "start deleteAll")
        val count = XDMDataBase.labelDao().getCount()
        LogUtils.eTag("tabShow", "start really deleteAll")
        XDMDataBase.labelDao().deleteAll()
    } else {
        val count = XDMDataBase.incognitoLabelDao().getCount()
        XDMDataBase.incognitoLabelDao().deleteAll()
    }
    // refreshState is called only after the main-thread callback has returned.
    withContext(Dispatchers.Main) {
        LogUtils.eTag("tabShow", "end really deleteAll")
        callback()
    }
    model.refreshState()
}
