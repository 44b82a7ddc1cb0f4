/*
 * Stamps each local bookmark folder row whose uuid matches a bean with that bean's record id and
 * the given user id.
 */
package com.fennevik.browser.history.manager

import com.fs.room.XDMDataBase
import com.quatelin.libhttp.bean.WebRecordBean

class UploadLocalBookMarkFolderRecords(
    private val responseBeanList: List<WebRecordBean>,
    private val userId: Int
) {
    suspend operator fun invoke() {
        responseBeanList.forEach {
            XDMDataBase.bookmarkFolderDao().updateRecordAndUser(userId = userId, uuid = it.uuid, recordId = it.recordId)
        }
    }
}
