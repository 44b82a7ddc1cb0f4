/*
 * Supplies the app's BookMarkService through a TheRouter ServiceProvider registration, as an
 * object that forwards each call to the history managers. Remote sync runs only for a logged-in
 * user. The other two calls go straight to BookMarkManager.
 */
package com.fennevik.browser.service

import app.preference.OkPreferences
import com.quatelin.libbase.base.BaseApplication
import com.fs.browser.manager.WebHistoryManager
import com.therouter.inject.ServiceProvider
import com.fennevik.browser.history.manager.BookMarkManager
import com.fennevik.browser.history.manager.RecentPlayManager
import kotlinx.coroutines.launch
import app.service.BookMarkService

@ServiceProvider(returnType = BookMarkService::class)
fun bookmarkService(): BookMarkService {
    return object : BookMarkService {

        override fun syncAccountRemoteRecord() {
            if (OkPreferences.isLogin()) {
                // The three uploads run in order inside one coroutine on the application-wide
                // scope, so the caller returns at once. Each call reads userId again.
                BaseApplication.applicationScope.launch {
                    BookMarkManager.uploadLocalHistory(OkPreferences.userId)
                    WebHistoryManager.syncRecords(OkPreferences.userId)
                    RecentPlayManager.uploadLocalHistory(OkPreferences.userId)
                }
            }
        }

        override fun checkNeedSync() {
            BookMarkManager.checkNeedSync()
        }

        override fun deleteRemoteRecords(
            deleteIds: List<Int>,
            callBack: (Boolean) -> Unit
        ) {
            BookMarkManager.deleteRemoteRecords(deleteIds, callBack)
        }
    }
}
