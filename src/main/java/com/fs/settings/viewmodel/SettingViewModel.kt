package com.fs.settings.viewmodel

import android.webkit.CookieManager
import androidx.lifecycle.viewModelScope
import com.fs.room.XDMDataBase
import com.fs.settings.utils.clearAppCaches
import com.quatelin.libbase.base.BaseApplication
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import base.BaseViewModel

class SettingViewModel : BaseViewModel(){
    /**
     * 清除缓存数据
     */
    fun clearAppCache() {
        viewModelScope.launch {
            try {
                // Database and cache clearing run off the main thread; any failure is caught and
                // logged, so the call never reports an error to the UI.
                withContext(Dispatchers.IO) {
                    //清除下载数据
                    XDMDataBase.getDatabase().downloadDao().run { getAll()?.forEach { deleteByTaskId(it.taskId) } }
                    //清除历史记录
                    XDMDataBase.getDatabase().webHistoryRecordDao().deleteAll()

                    //清除缓存和cookie
                    clearAppCaches(BaseApplication.instance)
                    // Cookie removal is asynchronous and passes no callback (one would need a
                    // Looper on this I/O thread), so completion is never awaited.
                    CookieManager.getInstance().removeAllCookies(null)
                }
            } catch (e: Throwable) {
                e.printStackTrace()
            }
        }
    }
}
