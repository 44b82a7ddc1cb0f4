/*
 * Copies each AdFilter in the given list into the ABP database as a new AbpEntity, logging its
 * name, enabled flag and url before inserting it.
 */
package jp.syvozo.yuzubrowser.adblock.workers

import app.adblock.AbpEntity
import app.filter.AdFilter
import com.blankj.utilcode.util.LogUtils
import jp.syvozo.yuzubrowser.adblock.repository.abp.AbpDatabase

class LoaderAbpWorker {

    /**
     * A null or empty list inserts nothing; the suspend modifier lets callers run the database
     * inserts from a coroutine.
     */
    suspend fun doWork (list: List<AdFilter>?) {
        if (list != null) {
            for(it:AdFilter in list) {
                LogUtils.eTag("adblock", "LoaderAbpWorker: " +
                    "name:"+ it.name+
                    """,enable:${it.enabled}, url:${it.url}""")
                AbpDatabase.abpDao().insertAndGetId(AbpEntity(title = it.name,
                    url = it.url, enabled = it.enabled))
            }
        }
    }

}
