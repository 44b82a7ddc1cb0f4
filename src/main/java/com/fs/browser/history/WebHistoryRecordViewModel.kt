/*
 * Pages through stored browsing history, 40 rows per page, and runs keyword searches, posting each
 * result to historyResult. The second value of each pair is the list, and the first is true when
 * the list starts fresh.
 */
package com.fs.browser.history

import app.preference.OkPreferences
import base.BaseViewModel
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import com.blankj.utilcode.util.LogUtils
import com.fs.room.XDMDataBase
import com.fs.room.bean.WebHistoryRecordBean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class WebHistoryRecordViewModel : BaseViewModel() {

    /**
     * Set when a page query starts and cleared just before its result is posted; searchHistory
     * never changes it.
     */
    var loading = false
    val pageSize = 40
    var historyResult = MutableLiveData<Pair<Boolean, List<WebHistoryRecordBean>>>()
    var loadingState = MutableLiveData<Boolean>()

    fun loadHistory( offset: Int){
        loading = true
        viewModelScope.launch {
            var list: List<WebHistoryRecordBean>
            // Logged-out users read the shared table page; logged-in users get rows filtered by
            // their userId.
            if (!OkPreferences.isLogin()) {
                list = XDMDataBase.webHistoryRecordDao().getPage(pageSize, offset)
            } else {
                list =
                    XDMDataBase.webHistoryRecordDao().getPageForUser(OkPreferences.userId, "", pageSize, offset)
            }
            loading = false
            // Offset 0 gives true; offset 40 gives false, marking a following page.
            historyResult.value = Pair(offset == 0, list)
        }
    }

    fun loadMore(offset: Int){
        loadHistory(offset)
    }

    fun searchHistory(key:String){
        viewModelScope.launch {
            val list = XDMDataBase.webHistoryRecordDao().searchByKeyword(key)
            LogUtils.dTag("test_log","searchData:"+list.size)
            withContext(Dispatchers.Main) {
                // Search results always post true, like a first page.
                historyResult.value = Pair(true, list)
            }
        }
    }

    fun refreshHistory(){
        loadHistory(0)
    }
}
