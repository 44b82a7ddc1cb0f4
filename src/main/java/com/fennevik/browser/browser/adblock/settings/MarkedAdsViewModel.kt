package com.fennevik.browser.browser.adblock.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import entity.AdMark
import jp.syvozo.yuzubrowser.adblock.repository.abp.AbpDatabase
import kotlinx.coroutines.launch

class MarkedAdsViewModel : ViewModel() {

    private val markDao = AbpDatabase.l6.查LL()

    /**
     * The list refreshes from the database whenever marks change, including after the deletes
     * below.
     */
    val marks: LiveData<List<AdMark>> = markDao.observeAll().asLiveData()

    fun deleteMark(markEntity: AdMark) {
        // The delete runs in a coroutine tied to the view model, so it is cancelled if the view
        // model is cleared.
        viewModelScope.launch {
            markDao.deleteByMarkUrlAndHref(markEntity.markUrl, markEntity.href)
        }
    }
}
