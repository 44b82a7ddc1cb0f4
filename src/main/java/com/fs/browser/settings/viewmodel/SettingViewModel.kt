/*
 * Backs the settings screen with two independent actions: an update check and a cache wipe. The
 * update check sends the installed version code to the settings API through the shared request
 * helper, which feeds checkUpDate. The cache wipe runs in a coroutine and reports nothing back to
 * observers.
 */
package com.fs.browser.settings.viewmodel

import android.app.Application
import android.webkit.CookieManager
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.fs.base_lib.base.BaseApplication
import com.fs.base_lib.base.BaseViewModel
import com.fs.base_lib.utils.AppUtils
import com.fs.browser.net.getSettingApi
import com.fs.browser.net.request
import com.fs.browser.utils.CacheDataUtils
import com.fs.net.core.ResultState
import com.fs.room.XDMDataBase
import com.fs.room.bean.UpdateBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class SettingViewModel (app: Application) :  BaseViewModel(app) {

        val checkUpDate = MutableLiveData<ResultState<UpdateBean>>()
    fun checkUpdate(){
        val params = HashMap<String, String>()
        request(checkUpDate) {
            getSettingApi().checkUpDate(AppUtils.getAppVersionCode())
        }
    }
    fun clearAppCache(){
        viewModelScope.launch {
            try {
                // Room and file deletions run on the I/O dispatcher so the main thread is not
                // blocked.
                withContext(Dispatchers.IO){
                    XDMDataBase.getInstance().searchHistoryDao().clearAllSearchHistory()
                    XDMDataBase.getInstance().historyRecordDao().deleteAll()
                    CacheDataUtils.clearAllCache(BaseApplication.getMBaseApplication())
                    // No callback (one would need a Looper on this I/O thread), so whether cookie
                    // removal succeeded is never checked.
                    CookieManager.getInstance().removeAllCookies(null)
                }
            } catch (e: Throwable) {
                // Steps stop at the first failure: if deleting history records throws, cache files
                // and cookies are left in place.
                e.printStackTrace()
            }
        }
    }

}
