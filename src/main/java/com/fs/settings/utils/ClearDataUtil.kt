/*
 * Clears stored browsing data on request: checkClearData reads the BrowserSettings flags in a
 * fixed order and starts the matching clear step for each one that is set. Most steps launch a
 * coroutine on the application scope and return at once, so deletions can still be running after
 * checkClearData returns. The caller's block reports only on cache clearing. clearAppCaches walks
 * both cache folders through deleteRecursively.
 */
package com.fs.settings.utils

import android.content.Context
import android.webkit.CookieManager
import app.settings.BrowserSettings
import app.site.settings.SiteSettings
import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import com.fs.room.utils.IncognitoUtils
import com.quatelin.libbase.base.BaseApplication
import event.FlagEvent
import event.RecommendVisitedEvent
import java.io.File
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import org.greenrobot.eventbus.EventBus

object ClearDataUtil {

    /**
     * 关闭标签
     */
    fun clearOpenTabs() {
        // The tab rows are deleted only when the callback reports true. FlagEvent(false) is posted
        // in every case, and because the delete runs in a launched coroutine, the event can go out
        // before the rows are gone.
        IncognitoUtils.hasIncognito { hasIncognito ->
            if (hasIncognito) {
                BaseApplication.applicationScope.launch {
                    XDMDataBase.labelDao().getCount()
                    XDMDataBase.labelDao().deleteAll()
                }
            }
            EventBus.getDefault().post(FlagEvent(false))
        }
    }

    /**
     * 清除近期搜索
     */
    fun clearRecentlySearches() {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            XDMDataBase.searchHistoryDao().deleteAll()
        }
    }

    /**
     * 清除缓存 图片 和 文件
     */
    fun clearCacheImageAndFile(
        block: () -> Unit = {}
    ){
        // The block runs on the IO thread whether clearing succeeds or throws, since onSuccess and
        // onFailure both call it.
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            kotlin.runCatching {
                clearAppCaches(BaseApplication.instance)
            }.onSuccess {
                block.invoke()
            }.onFailure {
                block.invoke()
            }
        }
    }

    /**
     * 清除那近期播放的
     */
    fun clearRecentlyPlayed() {
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            XDMDataBase.recentlyPlayedDao().deleteAll()
            XDMDataBase.newRecentPlayDao().deleteByType(-1) // the list the screen shows: every play, none has type -1
        }
    }

    /**
     * 清除历史记录 和 网站数据
     */
    fun clearBrowsingHistoryAndSiteData(){
        LogUtils.e("test","清理浏览记录")
        // The two launches are not ordered with each other, while resetDefaults runs synchronously
        // on the caller's thread. RecommendVisitedEvent(0) is posted from IO only after the
        // visited records are deleted.
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            XDMDataBase.webHistoryRecordDao().deleteAll()
        }
        SiteSettings.resetDefaults()
        BaseApplication.applicationScope.launch(Dispatchers.IO) {
            XDMDataBase.getDatabase().visitedRecordDao().deleteAll()
            EventBus.getDefault().post(RecommendVisitedEvent(0))
        }

    }

    /**
     * Apart from the cache step, no step is awaited, so the block signals that cache clearing
     * ended or was skipped, not that database rows are gone.
     */
    fun checkClearData(
        block: () -> Unit = {}
    ){
        //关闭页面
        if (BrowserSettings.openTabs) {
            clearOpenTabs()
        }

        //清理历史记录和网站数据
        if (BrowserSettings.browsingHistoryAndSiteData) {
            clearBrowsingHistoryAndSiteData()
        }

        //清理网页权限
        if (BrowserSettings.sitePermissions) {
            SiteSettings.resetPermissions()
        }

        //清除所有cookies
        if (BrowserSettings.cookies) {
            clearCookies()
        }

        //清理搜索记录
        if (BrowserSettings.recentSearches) {
            clearRecentlySearches()
        }

        //清除播放历史
        if (BrowserSettings.recentlyPlayed) {
            clearRecentlyPlayed()
        }

        //清理图片和文件
        if (BrowserSettings.cachedImagesAndFiles) {
            BaseApplication.applicationScope.launch(Dispatchers.IO) {
                // The finally block makes sure the block still runs on Main if clearing throws;
                // the exception itself is not caught here.
                try {
                    clearAppCaches(BaseApplication.instance)
                } finally {
                    withContext(Dispatchers.Main){
                        block.invoke()
                    }
                }
            }
        }else{
            // With the cache flag off, the block runs at once on the caller's thread.
            block.invoke()
        }
    }

    /**
     * Files are deleted and directories are descended into but kept. For example, cache/a/b.txt
     * loses b.txt, while cache/a remains.
     */
    fun deleteRecursively(file: File) {
        if (file.isFile) {
            file.delete()
        }
        if (file.isDirectory) {
            file.listFiles().forEach {
                deleteRecursively(it)
            }
        }
    }


    fun clearCookies(){
        // With a null callback, nobody learns whether cookies were removed.
        CookieManager.getInstance().removeAllCookies(null)
        IncognitoUtils.hasIncognito { }
    }
}

/** Empties the app's cache folders, internal and external, where the web view and image caches live. */
fun clearAppCaches(context: Context) {
    ClearDataUtil.deleteRecursively(context.cacheDir)
    // getExternalCacheDir can return null when shared storage is unavailable, so that folder is
    // skipped then.
    context.externalCacheDir?.let { ClearDataUtil.deleteRecursively(it) }
}
