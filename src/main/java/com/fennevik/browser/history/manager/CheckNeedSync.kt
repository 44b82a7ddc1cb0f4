/*
 * Adds up the unsynced bookmarks and folders, logs the counts, and starts a sync once the total
 * reaches 30.
 */
package com.fennevik.browser.history.manager

import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase

suspend fun checkNeedSync() {
    val unsyncBookmarks = XDMDataBase.bookmarkDao().countUnsynced()
    val unsyncFolders = XDMDataBase.bookmarkFolderDao().countUnsynced()
    val total = unsyncBookmarks + unsyncFolders
    LogUtils.dTag(
        "BookMarkManager",
        "增量同步检查,未同步书签:$unsyncBookmarks,未同步书签文件夹:$unsyncFolders,总数:$total"
    )
    // A total of exactly 30 triggers a sync, while 29 only logs.
    if (total >= 30) {
        BookMarkManager.syncLatestWatch()
    }
}
