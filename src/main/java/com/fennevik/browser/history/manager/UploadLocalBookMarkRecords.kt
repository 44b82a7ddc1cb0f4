/*
 * Stamps each local bookmark row whose uuid matches a bean with that bean's record id and the
 * given user id.
 */
package com.fennevik.browser.history.manager

import com.fs.room.XDMDataBase
import com.quatelin.libhttp.bean.WebRecordBean

class UploadLocalBookMarkRecords(
    private val responseBeanList: List<WebRecordBean>,
    private val userId: Int
) {
    suspend operator fun invoke() {
        responseBeanList.forEach {
            XDMDataBase.bookmarkDao().updateRecordAndUser(userId, it.uuid, it.recordId)
        }
    }
}
