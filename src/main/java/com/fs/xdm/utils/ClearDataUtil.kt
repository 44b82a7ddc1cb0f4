/*
 * Clears the browser data the user picked in preferences. checkClearData checks each preference
 * flag in a fixed order and calls the matching clear method. Most of those methods launch IO work
 * on the application scope and return without waiting for it. Only the cache clear holds back the
 * callback, so block can run before other launched deletions finish. EventBus posts let
 * subscribers know that tabs or visited entries were removed.
 */
package com.fs.xdm.utils

import android.webkit.CookieManager
import com.example.firebase.eventPoint.EventPointUtil
import com.fs.base_lib.base.BaseApplication
import com.fs.base_lib.utils.LogUtils
import com.fs.browser.event.DeleteAllTabEvent
import com.fs.browser.preference.UserPreferences
import com.fs.browser.service.BrowserServiceManager
import com.fs.browser.utils.CacheDataUtils
import com.fs.controler.event.RecommendVisitedEvent
import com.fs.room.XDMDataBase
import com.fs.room.utils.IncognitoUtils
import com.fs.xdm.App
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.greenrobot.eventbus.EventBus

object ClearDataUtil {
    /**
     * When the cache flag is set, block runs on an IO thread after the cache clear ends. When it
     * is not set, block runs at once on the caller's thread.
     */
    fun checkClearData(block:() -> Unit = {}){
        if (UserPreferences.openTabs){
            //关闭标签页
            clearOpenTabs()
        }
        if (UserPreferences.browsingHistoryAndSiteData){
            //清理浏览器记录
            clearBrowsingHistoryAndSiteData()
        }
        if (UserPreferences.sitePermissions){
            clearSitePermission()
            //清理站点权限
        }
        if (UserPreferences.cookies){
            //清理cookie
            clearCookie()
        }
        if (UserPreferences.recentSearches){
            //清理最近搜索
            clearRecentlySearches()
        }
        if (UserPreferences.recentlyPlayed){
            //清理最近播放
            clearRecentlyPlayed()
        }
        if (UserPreferences.cachedImagesAndFiles){

            BaseApplication.getApplicationScope().launch(Dispatchers.IO) {
                // runCatching catches any exception from clearAllCache, so block still runs once
                // whether the clear succeeds or throws.
                val result = runCatching {
                    CacheDataUtils.clearAllCache(App.mInstance)
                }
                if (result.isSuccess) {
                    //清理缓存图片和文件
                    block()
                }
                if (result.exceptionOrNull() != null) {
                    //清理缓存图片和文件
                    block()
                }
            }
        }else{
            block()
        }
    }

    /**
     * 清理浏览记录和站点数据
     */
    fun clearBrowsingHistoryAndSiteData() {
        LogUtils.e("test","清理浏览记录")
        //清除浏览记录
        BaseApplication.getApplicationScope().launch(Dispatchers.IO) {
            XDMDataBase.getInstance().historyRecordDao().deleteAll()
        }

        // Each site setting goes back to its flag value here, and its JSON is reset to an empty
        // object "{}".
        UserPreferences.apply {
            this.setBlockIntent(1)
            this.setBlockIntentJson("{}")
            this.setPopupsAndRedirects(true)
            this.setPopupsAndRedirectsJson("{}")
            this.setJavaScriptEnabled(true)
            this.setJavaScriptEnabledJson("{}")
            this.setBlockThirdPartyCookiesEnabled(true)
            this.setBlockThirdPartyCookiesEnabledJson("{}")
        }

        BaseApplication.getApplicationScope().launch(Dispatchers.IO) {
            val visitedDao = XDMDataBase.getInstance().visitedDao()
            visitedDao.deleteALL()
            // The event is posted from the IO coroutine after deleteALL, so subscribers see an
            // already empty visited table.
            EventBus.getDefault().post(RecommendVisitedEvent(0))
        }
    }

    /**
     * 清理缓存图片和文件
     */
    fun clearCacheImageAndFile(block:() -> Unit = {}) {
        // This does the same work as the cache branch of checkClearData but runs without checking
        // a preference.
        BaseApplication.getApplicationScope().launch(Dispatchers.IO) {
            val result = runCatching {
                CacheDataUtils.clearAllCache(App.mInstance)
            }
            if (result.isSuccess) {
                //清理缓存图片和文件
                block()
            }
            if (result.exceptionOrNull() != null) {
                //清理缓存图片和文件
                block()
            }
        }
    }

    /**
     * 清理cookies
     */
    fun clearCookie() {
        //清理cookie
        CookieManager.getInstance().removeAllCookies(null)
        // The system CookieManager is always cleared. BrowserServiceManager cookies are removed
        // only when the hasIncognito callback gives true.
        IncognitoUtils.hasIncognito{
            if (it) {
                BrowserServiceManager.getInstance().removeAllCookies()
            }
        }
    }

    /**
     * 清理权限
     */
    fun clearSitePermission() {
        // Each of the three permissions is set to true, and its JSON is reset to "{}".
        UserPreferences.apply {
            this.locationPermission = true
            this.locationPermissionJson = "{}"

            this.cameraPermission = true
            this.cameraPermissionJson = "{}"

            this.microphonePermission = true
            this.microphonePermissionJson = "{}"
        }
    }

    /**
     * 关闭标签页
     */
    fun clearOpenTabs() {
        IncognitoUtils.hasIncognito {
            if (it) {
                BaseApplication.getApplicationScope().launch {
                    // The count is read before deleteALL, so tabClose reports how many rows there
                    // were before deletion.
                    val tabCount = XDMDataBase.labelDao().count()
                    XDMDataBase.labelDao().deleteALL()
                    EventPointUtil.tabClose(tabCount.toInt())
                }
            }

            // DeleteAllTabEvent(false) is posted whether the callback value is true or false.
            EventBus.getDefault().post(DeleteAllTabEvent(false))
        }
    }

    /**
     * 清理最近播放
     */
    fun clearRecentlyPlayed() {
        // This returns at once, and the deletion finishes later on an IO thread.
        BaseApplication.getApplicationScope().launch(Dispatchers.IO) {
            XDMDataBase.getInstance().recentlyPlayedDao().deleteAll()
        }
    }

    /**
     * 清理最近搜索
     */
    fun clearRecentlySearches() {
        BaseApplication.getApplicationScope().launch(Dispatchers.IO) {
            XDMDataBase.getInstance().searchHistoryDao().deleteSearchAll()
        }
    }
}
