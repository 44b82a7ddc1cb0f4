/*
 * Reads and deletes rows of the recently played table through XDMDataBase's DAO, with each call
 * launched in viewModelScope. Single lookups and delete outcomes go back through callbacks, while
 * getRecentlyPlayedList alone fills recentlyBeanListLiveData. Deletes leave that list unchanged
 * until it is loaded again.
 */
package com.fs.xdm.history.viewmodel

import android.app.Application

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope

import com.fs.base_lib.base.BaseViewModel
import com.fs.room.XDMDataBase
import com.fs.room.entry.RecentlyPlayedBean

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class RecentlyPlayedViewModel(app: Application) : BaseViewModel(app) {
    val recentlyBeanListLiveData = MutableLiveData<MutableList<RecentlyPlayedBean>>()

    /**
     * This launch keeps viewModelScope's default dispatcher rather than IO, and any DAO exception
     * is caught and reported as result(false).
     */
    fun deleteRecentlyPlayed(list: List<RecentlyPlayedBean>, result: (Boolean) -> Unit) {
        viewModelScope.launch {
            try {
                XDMDataBase.recentlyPlayedDao().deleteAll(list)
                result.invoke(true)
            }catch (e: Exception){
                e.printStackTrace()
                result.invoke(false)
            }
        }
    }

    fun findRecentlyPlayed(url: String, block: (RecentlyPlayedBean?) -> Unit) {
        viewModelScope.launch(Dispatchers.IO) {
            val bean = XDMDataBase.recentlyPlayedDao().findRecentlyPlayedByUrl(url)
            // The callback runs on the main thread and may receive null.
            withContext(Dispatchers.Main) {
                block(bean)
            }
        }
    }

    fun deleteRecentlyPlayed(bean: RecentlyPlayedBean) {
        viewModelScope.launch(Dispatchers.IO) {
            XDMDataBase.recentlyPlayedDao().deleteRecentlyPlayed(bean)
        }
    }

    fun clearRecentlyPlayed() {
        viewModelScope.launch(Dispatchers.IO) {
            // runCatching drops any failure, so a failed clear gives no signal.
            runCatching { XDMDataBase.recentlyPlayedDao().deleteAll() }
        }
    }

    fun getRecentlyPlayedList() {
        viewModelScope.launch {
            // A null DAO result becomes an empty list, and rows are ordered newest first:
            // timestamps 5, 9, 7 post as 9, 7, 5.
            val beans = XDMDataBase.recentlyPlayedDao().getRecentlyPlayedAll()
                ?.sortedByDescending { it.timestamp }
                ?.toMutableList()
                ?: mutableListOf()
            recentlyBeanListLiveData.postValue(beans)
        }
    }

}
