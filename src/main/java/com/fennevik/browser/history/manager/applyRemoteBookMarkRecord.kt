/*
 * Applies one page of a remote bookmark pull. It deletes the listed records locally, merges the
 * returned records, and stores the response's lastUpdateTime and lastRecordId. A non-empty page
 * calls BookMarkManager.getRemoteBookMarkRecord again, so pulling repeats until a page comes back
 * empty. Only then is the refresh event optionally posted and local records uploaded.
 */
package com.fennevik.browser.history.manager

import app.net.events.NetEventsQueue
import app.preference.OkPreferences
import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import com.quatelin.libhttp.bean.BookMarkRemoteResponseBean
import org.greenrobot.eventbus.EventBus

internal suspend fun applyRemoteBookMarkRecord(
    remoteResponse: BookMarkRemoteResponseBean?,
    isNeedPostSyncEvent: Boolean,
) {
    // 先删除
    remoteResponse?.deleteList?.forEach { item ->
        if (item.isFolder == 1) {
            // isFolder 1 marks a folder; any other value is deleted as a bookmark.
            XDMDataBase.bookmarkFolderDao().deleteFolderByRecordId(item.recordId)
        } else {
            XDMDataBase.bookmarkDao().deleteByRecordId(item.recordId)
        }
    }
    LogUtils.dTag(
        "BookMarkManager",
        "拉取书签成功,同步数量:" + (remoteResponse?.list?.size ?: 0) + ",本地需删除数量:" + remoteResponse?.deleteList?.size + ",lastUpdateTime:" + remoteResponse!!.lastUpdateTime+",bookMarkLastRecordId:"+remoteResponse.lastRecordId
    )

    // 先不管是不是更新，先直接保存同步下来的
    remoteResponse?.list?.forEach {
        BookMarkManager.mergeRecord(it)
    }

    // 如果成功回来的数据有更新，则重新走一遍拉取接口
    if (remoteResponse?.list.isNullOrEmpty()) {
        OkPreferences.bookMarkLastUpdateTime = remoteResponse!!.lastUpdateTime
        OkPreferences.bookMarkLastRecordId = remoteResponse.lastRecordId
        // 如果成功回来的数据无变更;
        if (isNeedPostSyncEvent) {
            // This runs only after the final empty page, not after each intermediate page.
            EventBus.getDefault().post(NetEventsQueue())
            // post refresh events
            LogUtils.dTag("BookMarkManager", "拉取书签成功,发送刷新事件")
        }

        // 本地新创建的同步到远端
        BookMarkManager.uploadLocalHistory(OkPreferences.userId)
    } else {
        OkPreferences.bookMarkLastUpdateTime = remoteResponse.lastUpdateTime
        OkPreferences.bookMarkLastRecordId = remoteResponse.lastRecordId
        BookMarkManager.getRemoteBookMarkRecord(isNeedPostSyncEvent)
    }
}
