/*
 * Exposes the stored marked-ad entries as observable data and deletes entries in the background,
 * matching each row by both its mark URL and its href.
 */
package com.fennevik.browser.browser.adblock.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import jp.syvozo.yuzubrowser.adblock.repository.abp.entity.MarkedAdsEntity
import jp.syvozo.yuzubrowser.adblock.repository.abp.AbpDatabase
import kotlinx.coroutines.launch

class MarkedAdsViewModel : ViewModel() {

    private val markDao = AbpDatabase.adsMarkDao

    /**
     * asLiveData collects the DAO's stream only while an observer is active.
     */
    val marks: LiveData<List<MarkedAdsEntity>> = markDao.observeAll().asLiveData()

    fun deleteMark(markEntity: MarkedAdsEntity) {
        // Runs on viewModelScope, so the coroutine is cancelled if this view model is cleared.
        viewModelScope.launch {
            markDao.deleteByMarkUrlAndHref(markEntity.markURL, markEntity.href)
        }
    }
}
