/*
 * Deletes one visited record by id, then reloads the top visited records and posts that list to
 * the view model's LiveData.
 */
package com.fennevik.browser.browser.recommend

import com.fs.room.XDMDataBase

suspend fun deleteVisitedRecommend(
    host: Long,
    controller: RecommendController
) {
    XDMDataBase.getDatabase().visitedRecordDao().deleteById(host)
    val records = XDMDataBase.getDatabase().visitedRecordDao().getTopVisitedRecords().filterNotNull()
    controller.getViewModel()?.visitedRecords?.postValue(records)
}
