/*
 * Exposes the site ad-block list emitted by the DAO's findAllByFlow stream as LiveData; asLiveData
 * collects that flow only while an observer is active and forwards each list it emits.
 */
package com.fs.xdm.browser.adblock.settings

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import jp.syvozo.yuzubrowser.adblock.repository.abp.AbpDatabase
import jp.syvozo.yuzubrowser.adblock.repository.abp.SiteAdBlock
import jp.syvozo.yuzubrowser.adblock.repository.abp.SiteAdblockDao

class ExceptionListViewModel : ViewModel() {
    val siteAdblockDao: SiteAdblockDao = AbpDatabase.siteAdblockDao()
    val siteAdblockLiveData: LiveData<List<SiteAdBlock>> = siteAdblockDao.findAllByFlow().asLiveData()
}
