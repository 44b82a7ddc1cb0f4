package com.fennevik.browser.browser.recommend

import com.fs.room.XDMDataBase

suspend fun deleteVisitedRecommend(
    host: Long,
    controller: RecommendController
) {
    // The list is reloaded after deleting, so observers get the full remaining records, not just
    // the removal.
    XDMDataBase.getInstance().visitedRecordDao().deleteByHost(host)
    val records = XDMDataBase.getInstance().visitedRecordDao().getAll()
    controller.getViewModel()?.getVisitedRecords()?.LL(records)
}
