/*
 * Holds the marked-ads list for MarkedAdsListActivity as a ResultState in LiveData and runs DAO
 * calls in viewModelScope, so they are cancelled when the view model is cleared. getMarkAdsList
 * queries once and posts Success; deleteMark only removes the database row, matched by markURL and
 * href, and does not refresh the LiveData.
 */
package com.fs.xdm.browser.adblock.settings

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.fs.net.core.ResultState
import jp.syvozo.yuzubrowser.adblock.repository.abp.AbpDatabase
import jp.syvozo.yuzubrowser.adblock.repository.abp.MarkAdsDao
import jp.syvozo.yuzubrowser.adblock.repository.abp.entity.MarkedAdsEntity
import kotlinx.coroutines.launch

class MarkedAdsViewModel : ViewModel() {
    private val markAdsDao: MarkAdsDao = AbpDatabase.getMarkAdsDoa()
    val siteAdblockLiveData: MutableLiveData<ResultState<List<MarkedAdsEntity>>> =
        MutableLiveData<ResultState<List<MarkedAdsEntity>>>()

    fun deleteMark(markEntity: MarkedAdsEntity) {
        viewModelScope.launch {
            markAdsDao.deleteMark(markEntity.markURL, markEntity.href)
        }

    }

    fun getMarkAdsList() {
        viewModelScope.launch {

            siteAdblockLiveData.postValue(ResultState.Success(markAdsDao.getMarkAdsList()))


        }
    }
}
